/*
 * Carries the fields for creating or resubmitting an organization and flattens them through
 * Req2MapInterface. Lombok's @Data supplies accessors, so callers fill the bean with setters and
 * then call toMap. The required flags and allowed values in the Swagger annotations only document
 * the API; nothing here validates them.
 */
package com.ralvirio.sdk.bean.req.user;

import com.ralvirio.sdk.bean.req.Req2MapInterface;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@ApiModel("组织创建及重传")
public @Data
class OrganizationCreateReq implements Serializable, Req2MapInterface {

    @ApiModelProperty(value = " 邮箱或手机号", required = true)
    private String emailOrMobile;

    @ApiModelProperty(value = " 名称", required = true)
    private String name;

    /**
     * allowableValues only documents the API: the Integer field accepts any value or null, and
     * toMap passes it through unchanged.
     */
    @ApiModelProperty(value = "组织类型 0企业,1事业单位",required = true,allowableValues = "0,1")
    private Integer organizationType;

    @ApiModelProperty(value = "证明类型：0多证,1多证合一",required = true,allowableValues = "0,1")
    private Integer identificationType;

    @ApiModelProperty(value = "组织注册编号，营业执照号或事业单位事证号或统一社会信用代码" ,required = true)
    private String organizationRegNo;

    /**
     * Typed as Object, so whatever value the caller sets for the scan goes into the map without
     * conversion.
     */
    @ApiModelProperty(value ="组织注册证件扫描件，营业执照或事业单位法人证书" ,required = true)
    private Object organizationRegImg;

    @ApiModelProperty(value = "法人姓名",required = false)
    private String legalName;

    @ApiModelProperty(value = "法人身份证号",required = false)
    private String legalIdentityCard;

    @ApiModelProperty(value = "法人电话号码",required = false)
    private String legalMobile;

    @ApiModelProperty(value = "法人身份证正面",required = false)
    private Object legalIdentityFrontImg;

    @ApiModelProperty(value = "法人身份证反面",required = false)
    private Object legalIdentityBackImg;

    @ApiModelProperty(value = "公章签章图片",required = false)
    private Object signImg;

    @ApiModelProperty(value = "法人住址",required = false)
    private String address;

    @ApiModelProperty(value = "企业授权人姓名",required = false)
    private String authorizeName;

    @ApiModelProperty(value = "企业授权人身份证号",required = false)
    private String authorizeCard;

    @ApiModelProperty(value = "企业授权人手机号",required = false)
    private String authorizeMobilePhone;

    @ApiModelProperty(value = "组织结构代码",required = false)
    private String organizationCode;

    @ApiModelProperty(value = "组织结构代码扫描件",required = false)
    private Object organizationCodeImg;

    /**
     * Marked optional, yet its description makes it mandatory for ordinary enterprises; the class
     * does not check this.
     */
    @ApiModelProperty(value = "税务登记扫描件,事业单位选填，普通企业必选",required = false)
    private Object taxCertificateImg;

    @ApiModelProperty(value = "签约申请书扫描图",required = false)
    private Object signApplication;

    /**
     * Builds a new HashMap on each call, so changing the returned map leaves the bean untouched,
     * though the Object values themselves are shared rather than copied.
     */
    @Override
    public Map<String, Object> toMap() {
        // HashMap accepts null values, so unset fields still appear as keys mapped to null.
        HashMap<String,Object> map = new HashMap<>();
        // Each key repeats its field name exactly, and all twenty fields are copied; renaming a
        // field does not change its key here.
        map.put("emailOrMobile",emailOrMobile);
        map.put("name",name);
        map.put("organizationType",organizationType);
        map.put("identificationType",identificationType);
        map.put("organizationRegNo",organizationRegNo);
        map.put("organizationRegImg",organizationRegImg);
        map.put("legalName",legalName);
        map.put("legalIdentityCard",legalIdentityCard);
        map.put("legalMobile",legalMobile);
        map.put("legalIdentityFrontImg",legalIdentityFrontImg);
        map.put("legalIdentityBackImg",legalIdentityBackImg);
        map.put("signImg",signImg);
        map.put("address",address);
        map.put("authorizeName",authorizeName);
        map.put("authorizeCard",authorizeCard);
        map.put("authorizeMobilePhone",authorizeMobilePhone);
        map.put("organizationCode",organizationCode);
        map.put("organizationCodeImg",organizationCodeImg);
        map.put("taxCertificateImg",taxCertificateImg);
        map.put("signApplication",signApplication);
        
        // HashMap keeps no insertion order, so callers must not rely on key order.
        return map;
    }
	
}
