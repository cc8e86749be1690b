/*
 * One signing party's name, identity type and number, mobile and signing order, made comparable so
 * that a TreeSet of parties iterates in signing order.
 */
package com.ralvirio.sdk.bean.req.sign.ext;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Comparator;

/**
 * Ordered by signing order, unset ones last, then by identity number. A TreeSet keeps one
 * signatory per order and identity number.
 */
@Data
@ApiModel("签约方")
public class SignatoryReq implements Comparable<SignatoryReq> {

    /**
     * Example: orders 1, 2, 2 and null with numbers Z1, B2, C2 and A0 sort as Z1, B2, C2, A0; ties
     * on order fall to the identity number, and null in either key sorts last.
     */
    private static final Comparator<SignatoryReq> ORDER = Comparator
            .comparing(SignatoryReq::getOrderNum, Comparator.nullsLast(Comparator.<Integer>naturalOrder()))
            .thenComparing(SignatoryReq::getIdentityCard, Comparator.nullsLast(Comparator.<String>naturalOrder()));

    @ApiModelProperty(value = "签约方名称", required = true)
    private String fullName;
    @ApiModelProperty(value = "证件类型", required = true)
    private Integer identityType;
    @ApiModelProperty(value = "证件号码", required = true)
    private String identityCard;
    @ApiModelProperty(value = "手机号")
    private String mobile;
    @ApiModelProperty(value = "签约顺序号,orderFlag=1时按此顺序签字")
    private Integer orderNum;

    @Override
    public int compareTo(SignatoryReq other) {
        return ORDER.compare(this, other);
    }
}
