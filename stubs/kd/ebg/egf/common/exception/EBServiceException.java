// Stand-in for the host gateway framework: the unchecked error of a bank service.
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {

    public EBServiceException(String message) {
        super(message);
    }
}
