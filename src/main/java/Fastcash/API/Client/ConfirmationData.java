/*
 * Confirmation fields posted inside a ConfirmationRequest.
 */
package Fastcash.API.Client;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

public class ConfirmationData {
   
    public String Tid;
    
    public int Pid;
    
    public int ProdId;
    
    public String F1;
    
    public String F2;
    
    public String F3;
    
    public String F4;
    
    /**
     * PaidDate is exchanged as a year-month-day hour:minute:second string, and Value below as a
     * JSON number.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING, locale="us")
    public Date PaidDate;
    
    @JsonFormat(shape = JsonFormat.Shape.NUMBER_FLOAT, locale="us")
    public double Value;
    
    public String Observations;
}
