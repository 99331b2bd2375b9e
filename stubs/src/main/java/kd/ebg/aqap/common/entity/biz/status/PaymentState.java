// Stand-in for the gateway host's API.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    UNKNOWN, SUBMITED, FAIL, SUCCESS
}
