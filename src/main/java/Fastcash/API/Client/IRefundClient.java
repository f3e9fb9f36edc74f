/*
 * Implemented by RefundClient, which returns null for unrecognized statuses or errors.
 */
package Fastcash.API.Client;

public interface IRefundClient {
    
    public RefundResponse Send(RefundRequest refundRequest);

}
