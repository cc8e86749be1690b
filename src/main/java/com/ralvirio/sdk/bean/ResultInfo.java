/*
 * Generic reply envelope of message, data and code, with accessors, equals, hashCode and toString
 * generated by Lombok's @Data; both fail factories fill every field, and the two-argument one
 * leaves data null.
 */
package com.ralvirio.sdk.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("返回结果")
public class ResultInfo<T> {

    @ApiModelProperty("返回信息")
    private String message;
    @ApiModelProperty("返回数据")
    private T data;
    @ApiModelProperty("返回码")
    private String code;

    public static <T> ResultInfo<T> fail(String message, String code) {
        return fail(message, null, code);
    }

    public static <T> ResultInfo<T> fail(String message, T data, String code) {
        ResultInfo<T> res = new ResultInfo<>();
        res.setMessage(message);
        res.setData(data);
        res.setCode(code);
        return res;
    }
}
