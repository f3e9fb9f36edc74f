/*
 * Refund payload. RefundValue is written as a JSON number, and PartialRefund and
 * IncludesIndenization as booleans.
 */
package Fastcash.API.Client;

import com.fasterxml.jackson.annotation.JsonFormat;

public class RefundRequest {
    
    public String Tid;
    
    public int Pid;
    
    public boolean PartialRefund;
    
    public boolean IncludesIndenization;
    
    @JsonFormat(shape = JsonFormat.Shape.NUMBER_FLOAT, locale="us")
    public double RefundValue;
    
    public String RefundValueDescription;
    
    public String Reason;
    
}
