/*
 * Holds the parameters of a contract-signing request and flattens them into a key/value map
 * through toMap, for a caller to send on. Callers fill the request through setters and then call
 * toMap. The map keeps scalar fields as they are, turns the signatory set and the sequence info
 * into JSON strings, and adds one entry per attachment. Its keys are compared by identity, so
 * repeated attachment keys sit side by side. equals, hashCode and toString cover every field and
 * treat the attachment array by its contents rather than by its reference.
 */
package com.ralvirio.sdk.bean.req.sign;

import com.alibaba.fastjson.JSONObject;
import com.ralvirio.sdk.bean.req.Req2MapInterface;
import com.ralvirio.sdk.bean.req.sign.ext.SequenceInfo;
import com.ralvirio.sdk.bean.req.sign.ext.SignatoryReq;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeSet;

import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * A mutable bean that runs no validation. The cross-field rules in the property descriptions, such
 * as hashValue being needed when dealType is 6, are not checked here, so any combination of values
 * reaches toMap unchanged.
 */
@ApiModel(value = "合同发起")
public class ApplySignReq implements Serializable, Req2MapInterface {
    @ApiModelProperty(value = "合同名称", required = true)
    private String contractName;
    /**
     * A sorted set, so elements that compare as equal under the set's ordering collapse into one.
     * toMap serializes the signatories in that sorted order, not in the order they were added.
     */
    @ApiModelProperty(value = "签收方", required = true)
    private TreeSet<SignatoryReq> signatories;
    @ApiModelProperty(value = "是否需要服务端证书，云证书：非1不需要，默认;1需要")
    private Integer serverCa;
    @ApiModelProperty(value = "处理方式:为空或0时默认为手签合同;1自动签约;2只保全;5部份自动签;6HASH只保全;7收集批量签")
    private Integer dealType;
    @ApiModelProperty(value = "dealType=6时必须传入,文件的sha512HexString值")
    private String hashValue;
    @ApiModelProperty(value = "合同上传方式:0或null直接上传PDF;1url地址下载;2tmpl模版生成;3html文件上传")
    private Integer fileType;
    /**
     * Typed as Object, so any value can be stored. toMap puts it into the map unconverted, unlike
     * signatories and sequenceInfo, which become JSON text.
     */
    @ApiModelProperty(value = "dealType!=6,fileType=0或null,时必须传入,合同文件;请使用form表单上传文件")
    private Object file;
    @ApiModelProperty(value = "dealType!=6,fileType=1,时必须传入,合同PDF文件的url地址")
    private String url;
    @ApiModelProperty(value = "dealType!=6,fileType=2,时必须传入,合同模版编号")
    private String templateNo;
    @ApiModelProperty(value = "dealType!=6,fileType=2,时必须传入,合同模版参数JSON字符串")
    private String templateParams;
    @ApiModelProperty(value = "dealType!=6,fileType=3,时必须传入,合同html文件")
    private String htmlContent;
    @ApiModelProperty(value = "指定公章位置类型:0或null使用签字座标位置或不指定签字位置;1表单域定位(表单域如果上传为pdf时,需pdf自行定义好表单域,html及url及tmpl等需定义好input标签);2关键字定义")
    private Integer positionType;
    @ApiModelProperty(value = "验证方式为人脸时必传,人脸识别等级:默认等级(1-100之间整数)，建议范围(60-79)")
    private Integer faceThreshold;
    @ApiModelProperty(value = "是否按顺序签字，非1为不按，1为按")
    private Integer orderFlag;
    @ApiModelProperty(value = "合同查看二维码0默认不1显示")
    private Integer qrCode;
    @ApiModelProperty(value = "不显示ebq的保全章:1 不显示但会签名,2不显示也不签名;0或其它-显示")
    private Integer noEbqSign;
    @ApiModelProperty(value = "合同金额")
    private Double contractAmount;
    @ApiModelProperty(value = "备注")
    private String remark;
    @ApiModelProperty(value = " 前置记录，此记录会计录到签约日志中，并保全到日志保全和最终的证据保全中，最大字符不能超过2000字符串")
    private String preRecored;
    /**
     * toMap sends this as a JSON string rather than as the object itself.
     */
    @ApiModelProperty(value = "多合同顺序签约Info")
    private SequenceInfo sequenceInfo;
    /**
     * toMap gives each element its own map entry under the same key name. A null or empty array
     * adds no entry.
     */
    @ApiModelProperty(value = "合同附件,虽不限个数,但包括合同原文件,不能超过20MB")
    private ByteArrayBody[] attachFiles;
    @ApiModelProperty(value = "是否使用视频签约:0或null不使用;1使用(使用时必须购买相应套餐)")
    private Integer ifWebRtc;
    @ApiModelProperty("是否使用骑缝章:1使用;其它不使用")
    private Integer needQifengSign;
    @ApiModelProperty(value = "是否归档:0不归档;1归档(默认)")
    private Integer isArchive;
    @ApiModelProperty("是否可以拒签:0或null不能拒签(默认);1可拒签")
    private Integer canRefuse;
    @ApiModelProperty(value = "是否不显示个人标准章边框:1不显示,其它显示边框(默认)")
    private Integer noBorderSign;

    /**
     * Builds a new map on each call. It holds 25 fixed keys plus one extra entry per attachment,
     * and the referenced values are shared with this request, not copied.
     */
    @Override
    public Map<String, Object> toMap() {
        // IdentityHashMap compares keys with == instead of equals, which is what lets several
        // attachFiles entries coexist below. A plain HashMap would keep only the last attachment.
        // As a result, a lookup with a String that is equal but a different object finds nothing,
        // so consumers should iterate the entries. A lookup with the same string literal still
        // works because literals are interned.
        Map<String, Object> map = new IdentityHashMap<>();
        map.put("contractName", this.contractName);
        // fastjson writes the set as a JSON array string, so the map carries text here, not
        // SignatoryReq objects.
        map.put("signatories", JSONObject.toJSONString(this.signatories));
        // Scalar fields go in as they are, nulls included. IdentityHashMap accepts null values, so
        // an unset field still appears as a key mapped to null.
        map.put("serverCa", this.serverCa);
        map.put("dealType", this.dealType);
        map.put("hashValue", this.hashValue);
        map.put("fileType", this.fileType);
        map.put("file", this.file);
        map.put("url", this.url);
        map.put("templateNo", this.templateNo);
        map.put("templateParams", this.templateParams);
        map.put("htmlContent", this.htmlContent);
        map.put("positionType", this.positionType);
        map.put("faceThreshold", this.faceThreshold);
        map.put("orderFlag", this.orderFlag);
        map.put("qrCode", this.qrCode);
        map.put("noEbqSign", this.noEbqSign);
        map.put("contractAmount", this.contractAmount);
        map.put("remark", this.remark);
        map.put("preRecored", this.preRecored);
        // Serialized to a JSON string in the same way as signatories.
        map.put("sequenceInfo", JSONObject.toJSONString(this.sequenceInfo));
        map.put("ifWebRtc", this.ifWebRtc);
        map.put("needQifengSign", this.needQifengSign);
        map.put("isArchive", this.isArchive);
        map.put("canRefuse", this.canRefuse);
        map.put("noBorderSign", this.noBorderSign);
        // This guard skips both a null array and an empty one, so the map then has no attachFiles
        // key at all.
        if (null != attachFiles && attachFiles.length > 0) {
            for (ByteArrayBody file : attachFiles) {
                // new String creates a distinct key object on each pass. With two attachments the
                // map gains two entries both named attachFiles, giving 25 + 2 = 27 entries. Using
                // the literal here would hit the same interned key every time and keep only the
                // last file.
                map.put(new String("attachFiles"), file);
            }
        }
        return map;
    }

    /**
     * Getters return the fields directly and apply no defaults, so an unset Integer flag reads as
     * null rather than 0.
     */
    public String getContractName() {
        return this.contractName;
    }

    /**
     * Returns the live TreeSet, not a copy. Adding or removing signatories through it changes this
     * request, including its equals and hashCode results.
     */
    public TreeSet<SignatoryReq> getSignatories() {
        return this.signatories;
    }

    public Integer getServerCa() {
        return this.serverCa;
    }

    public Integer getDealType() {
        return this.dealType;
    }

    public String getHashValue() {
        return this.hashValue;
    }

    public Integer getFileType() {
        return this.fileType;
    }

    public Object getFile() {
        return this.file;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTemplateNo() {
        return this.templateNo;
    }

    public String getTemplateParams() {
        return this.templateParams;
    }

    public String getHtmlContent() {
        return this.htmlContent;
    }

    public Integer getPositionType() {
        return this.positionType;
    }

    public Integer getFaceThreshold() {
        return this.faceThreshold;
    }

    public Integer getOrderFlag() {
        return this.orderFlag;
    }

    public Integer getQrCode() {
        return this.qrCode;
    }

    public Integer getNoEbqSign() {
        return this.noEbqSign;
    }

    public Double getContractAmount() {
        return this.contractAmount;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getPreRecored() {
        return this.preRecored;
    }

    public SequenceInfo getSequenceInfo() {
        return this.sequenceInfo;
    }

    /**
     * Returns the array itself. Replacing an element through it changes what toMap sends and what
     * equals compares.
     */
    public ByteArrayBody[] getAttachFiles() {
        return this.attachFiles;
    }

    public Integer getIfWebRtc() {
        return this.ifWebRtc;
    }

    public Integer getNeedQifengSign() {
        return this.needQifengSign;
    }

    public Integer getIsArchive() {
        return this.isArchive;
    }

    public Integer getCanRefuse() {
        return this.canRefuse;
    }

    public Integer getNoBorderSign() {
        return this.noBorderSign;
    }

    /**
     * Setters assign without checking ranges or cross-field rules. For example, setFaceThreshold
     * accepts values outside 1 to 100, and setDealType(6) does not require a hashValue.
     */
    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * Stores the caller's set by reference, so later changes the caller makes to that set show up
     * in this request.
     */
    public void setSignatories(TreeSet<SignatoryReq> signatories) {
        this.signatories = signatories;
    }

    public void setServerCa(Integer serverCa) {
        this.serverCa = serverCa;
    }

    public void setDealType(Integer dealType) {
        this.dealType = dealType;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }

    public void setTemplateParams(String templateParams) {
        this.templateParams = templateParams;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setPositionType(Integer positionType) {
        this.positionType = positionType;
    }

    public void setFaceThreshold(Integer faceThreshold) {
        this.faceThreshold = faceThreshold;
    }

    public void setOrderFlag(Integer orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setQrCode(Integer qrCode) {
        this.qrCode = qrCode;
    }

    public void setNoEbqSign(Integer noEbqSign) {
        this.noEbqSign = noEbqSign;
    }

    public void setContractAmount(Double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPreRecored(String preRecored) {
        this.preRecored = preRecored;
    }

    public void setSequenceInfo(SequenceInfo sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
    }

    /**
     * Keeps the caller's array by reference. Changing its elements afterwards changes the map that
     * toMap builds.
     */
    public void setAttachFiles(ByteArrayBody[] attachFiles) {
        this.attachFiles = attachFiles;
    }

    public void setIfWebRtc(Integer ifWebRtc) {
        this.ifWebRtc = ifWebRtc;
    }

    public void setNeedQifengSign(Integer needQifengSign) {
        this.needQifengSign = needQifengSign;
    }

    public void setIsArchive(Integer isArchive) {
        this.isArchive = isArchive;
    }

    public void setCanRefuse(Integer canRefuse) {
        this.canRefuse = canRefuse;
    }

    public void setNoBorderSign(Integer noBorderSign) {
        this.noBorderSign = noBorderSign;
    }

    /**
     * Compares every field in declaration order and stops at the first mismatch. Two nulls count
     * as equal; a null and a non-null do not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ApplySignReq)) return false;
        final ApplySignReq other = (ApplySignReq) o;
        // Calling other.canEqual(this) keeps equals symmetric when a subclass overrides canEqual
        // to reject plain ApplySignReq instances.
        if (!other.canEqual(this)) return false;
        final Object this$contractName = this.getContractName();
        final Object other$contractName = other.getContractName();
        if (this$contractName == null ? other$contractName != null : !this$contractName.equals(other$contractName))
            return false;
        final Object this$signatories = this.getSignatories();
        final Object other$signatories = other.getSignatories();
        // TreeSet equality checks for the same size and whether each element is contained, with
        // containment decided by the set's ordering rather than by element equals.
        if (this$signatories == null ? other$signatories != null : !this$signatories.equals(other$signatories))
            return false;
        final Object this$serverCa = this.getServerCa();
        final Object other$serverCa = other.getServerCa();
        if (this$serverCa == null ? other$serverCa != null : !this$serverCa.equals(other$serverCa)) return false;
        final Object this$dealType = this.getDealType();
        final Object other$dealType = other.getDealType();
        if (this$dealType == null ? other$dealType != null : !this$dealType.equals(other$dealType)) return false;
        final Object this$hashValue = this.getHashValue();
        final Object other$hashValue = other.getHashValue();
        if (this$hashValue == null ? other$hashValue != null : !this$hashValue.equals(other$hashValue)) return false;
        final Object this$fileType = this.getFileType();
        final Object other$fileType = other.getFileType();
        if (this$fileType == null ? other$fileType != null : !this$fileType.equals(other$fileType)) return false;
        final Object this$file = this.getFile();
        final Object other$file = other.getFile();
        if (this$file == null ? other$file != null : !this$file.equals(other$file)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$templateNo = this.getTemplateNo();
        final Object other$templateNo = other.getTemplateNo();
        if (this$templateNo == null ? other$templateNo != null : !this$templateNo.equals(other$templateNo))
            return false;
        final Object this$templateParams = this.getTemplateParams();
        final Object other$templateParams = other.getTemplateParams();
        if (this$templateParams == null ? other$templateParams != null : !this$templateParams.equals(other$templateParams))
            return false;
        final Object this$htmlContent = this.getHtmlContent();
        final Object other$htmlContent = other.getHtmlContent();
        if (this$htmlContent == null ? other$htmlContent != null : !this$htmlContent.equals(other$htmlContent))
            return false;
        final Object this$positionType = this.getPositionType();
        final Object other$positionType = other.getPositionType();
        if (this$positionType == null ? other$positionType != null : !this$positionType.equals(other$positionType))
            return false;
        final Object this$faceThreshold = this.getFaceThreshold();
        final Object other$faceThreshold = other.getFaceThreshold();
        if (this$faceThreshold == null ? other$faceThreshold != null : !this$faceThreshold.equals(other$faceThreshold))
            return false;
        final Object this$orderFlag = this.getOrderFlag();
        final Object other$orderFlag = other.getOrderFlag();
        if (this$orderFlag == null ? other$orderFlag != null : !this$orderFlag.equals(other$orderFlag)) return false;
        final Object this$qrCode = this.getQrCode();
        final Object other$qrCode = other.getQrCode();
        if (this$qrCode == null ? other$qrCode != null : !this$qrCode.equals(other$qrCode)) return false;
        final Object this$noEbqSign = this.getNoEbqSign();
        final Object other$noEbqSign = other.getNoEbqSign();
        if (this$noEbqSign == null ? other$noEbqSign != null : !this$noEbqSign.equals(other$noEbqSign)) return false;
        final Object this$contractAmount = this.getContractAmount();
        final Object other$contractAmount = other.getContractAmount();
        // Double.equals compares bit patterns. So 0.0 and -0.0 are unequal here, while two NaN
        // amounts compare equal.
        if (this$contractAmount == null ? other$contractAmount != null : !this$contractAmount.equals(other$contractAmount))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$preRecored = this.getPreRecored();
        final Object other$preRecored = other.getPreRecored();
        if (this$preRecored == null ? other$preRecored != null : !this$preRecored.equals(other$preRecored))
            return false;
        final Object this$sequenceInfo = this.getSequenceInfo();
        final Object other$sequenceInfo = other.getSequenceInfo();
        if (this$sequenceInfo == null ? other$sequenceInfo != null : !this$sequenceInfo.equals(other$sequenceInfo))
            return false;
        // Arrays.deepEquals compares the attachment arrays element by element and treats two null
        // arrays as equal. A null array and an empty array are not equal.
        if (!Arrays.deepEquals(this.getAttachFiles(), other.getAttachFiles())) return false;
        final Object this$ifWebRtc = this.getIfWebRtc();
        final Object other$ifWebRtc = other.getIfWebRtc();
        if (this$ifWebRtc == null ? other$ifWebRtc != null : !this$ifWebRtc.equals(other$ifWebRtc)) return false;
        final Object this$needQifengSign = this.getNeedQifengSign();
        final Object other$needQifengSign = other.getNeedQifengSign();
        if (this$needQifengSign == null ? other$needQifengSign != null : !this$needQifengSign.equals(other$needQifengSign))
            return false;
        final Object this$isArchive = this.getIsArchive();
        final Object other$isArchive = other.getIsArchive();
        if (this$isArchive == null ? other$isArchive != null : !this$isArchive.equals(other$isArchive)) return false;
        final Object this$canRefuse = this.getCanRefuse();
        final Object other$canRefuse = other.getCanRefuse();
        if (this$canRefuse == null ? other$canRefuse != null : !this$canRefuse.equals(other$canRefuse)) return false;
        final Object this$noBorderSign = this.getNoBorderSign();
        final Object other$noBorderSign = other.getNoBorderSign();
        if (this$noBorderSign == null ? other$noBorderSign != null : !this$noBorderSign.equals(other$noBorderSign))
            return false;
        return true;
    }

    /**
     * Returns true for any ApplySignReq, subclasses included. equals calls it on the other object,
     * not on this one.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ApplySignReq;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + fieldHash, using 43 for a null field. For
        // example, with every field null, the first step gives 1 * 59 + 43 = 102 and the second
        // gives 102 * 59 + 43 = 6061. int overflow wraps around silently.
        final int PRIME = 59;
        int result = 1;
        final Object $contractName = this.getContractName();
        result = result * PRIME + ($contractName == null ? 43 : $contractName.hashCode());
        final Object $signatories = this.getSignatories();
        result = result * PRIME + ($signatories == null ? 43 : $signatories.hashCode());
        final Object $serverCa = this.getServerCa();
        result = result * PRIME + ($serverCa == null ? 43 : $serverCa.hashCode());
        final Object $dealType = this.getDealType();
        result = result * PRIME + ($dealType == null ? 43 : $dealType.hashCode());
        final Object $hashValue = this.getHashValue();
        result = result * PRIME + ($hashValue == null ? 43 : $hashValue.hashCode());
        final Object $fileType = this.getFileType();
        result = result * PRIME + ($fileType == null ? 43 : $fileType.hashCode());
        final Object $file = this.getFile();
        result = result * PRIME + ($file == null ? 43 : $file.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $templateNo = this.getTemplateNo();
        result = result * PRIME + ($templateNo == null ? 43 : $templateNo.hashCode());
        final Object $templateParams = this.getTemplateParams();
        result = result * PRIME + ($templateParams == null ? 43 : $templateParams.hashCode());
        final Object $htmlContent = this.getHtmlContent();
        result = result * PRIME + ($htmlContent == null ? 43 : $htmlContent.hashCode());
        final Object $positionType = this.getPositionType();
        result = result * PRIME + ($positionType == null ? 43 : $positionType.hashCode());
        final Object $faceThreshold = this.getFaceThreshold();
        result = result * PRIME + ($faceThreshold == null ? 43 : $faceThreshold.hashCode());
        final Object $orderFlag = this.getOrderFlag();
        result = result * PRIME + ($orderFlag == null ? 43 : $orderFlag.hashCode());
        final Object $qrCode = this.getQrCode();
        result = result * PRIME + ($qrCode == null ? 43 : $qrCode.hashCode());
        final Object $noEbqSign = this.getNoEbqSign();
        result = result * PRIME + ($noEbqSign == null ? 43 : $noEbqSign.hashCode());
        final Object $contractAmount = this.getContractAmount();
        result = result * PRIME + ($contractAmount == null ? 43 : $contractAmount.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $preRecored = this.getPreRecored();
        result = result * PRIME + ($preRecored == null ? 43 : $preRecored.hashCode());
        final Object $sequenceInfo = this.getSequenceInfo();
        result = result * PRIME + ($sequenceInfo == null ? 43 : $sequenceInfo.hashCode());
        // Arrays.deepHashCode returns 0 for a null array, so a missing attachFiles adds 0 here
        // rather than 43. It hashes element contents, which matches the deepEquals check.
        result = result * PRIME + Arrays.deepHashCode(this.getAttachFiles());
        final Object $ifWebRtc = this.getIfWebRtc();
        result = result * PRIME + ($ifWebRtc == null ? 43 : $ifWebRtc.hashCode());
        final Object $needQifengSign = this.getNeedQifengSign();
        result = result * PRIME + ($needQifengSign == null ? 43 : $needQifengSign.hashCode());
        final Object $isArchive = this.getIsArchive();
        result = result * PRIME + ($isArchive == null ? 43 : $isArchive.hashCode());
        final Object $canRefuse = this.getCanRefuse();
        result = result * PRIME + ($canRefuse == null ? 43 : $canRefuse.hashCode());
        final Object $noBorderSign = this.getNoBorderSign();
        result = result * PRIME + ($noBorderSign == null ? 43 : $noBorderSign.hashCode());
        return result;
    }

    /**
     * Builds the text through the getters. attachFiles goes through Arrays.deepToString so that
     * each element's own toString appears instead of the array's identity string. Long values such
     * as htmlContent, templateParams and hashValue are printed in full.
     */
    public String toString() {
        return "ApplySignReq(contractName=" + this.getContractName() + ", signatories=" + this.getSignatories() + ", serverCa=" + this.getServerCa() + ", dealType=" + this.getDealType() + ", hashValue=" + this.getHashValue() + ", fileType=" + this.getFileType() + ", file=" + this.getFile() + ", url=" + this.getUrl() + ", templateNo=" + this.getTemplateNo() + ", templateParams=" + this.getTemplateParams() + ", htmlContent=" + this.getHtmlContent() + ", positionType=" + this.getPositionType() + ", faceThreshold=" + this.getFaceThreshold() + ", orderFlag=" + this.getOrderFlag() + ", qrCode=" + this.getQrCode() + ", noEbqSign=" + this.getNoEbqSign() + ", contractAmount=" + this.getContractAmount() + ", remark=" + this.getRemark() + ", preRecored=" + this.getPreRecored() + ", sequenceInfo=" + this.getSequenceInfo() + ", attachFiles=" + Arrays.deepToString(this.getAttachFiles()) + ", ifWebRtc=" + this.getIfWebRtc() + ", needQifengSign=" + this.getNeedQifengSign() + ", isArchive=" + this.getIsArchive() + ", canRefuse=" + this.getCanRefuse() + ", noBorderSign=" + this.getNoBorderSign() + ")";
    }

}
