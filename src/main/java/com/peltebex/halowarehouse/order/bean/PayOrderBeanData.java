/*
 * Holds the charge of a payment response as a plain string.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

public class PayOrderBeanData implements Serializable {
    public String charge;
}
