/*
 * Holds a contract's business number, its signing order within a sequence and the sequence total.
 * Lombok's @Data generates the accessors, and nothing here enforces the required flags.
 */
package com.ralvirio.sdk.bean.req.sign.ext;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("合同关联信息")
public class SequenceInfo {

	@ApiModelProperty(value = "客户方合同的唯一编号", required = true)
    private String businessNo;
    @ApiModelProperty(value = "签约顺序号", required = true)
    private Integer sequenceOrder;
    @ApiModelProperty(value = "总份数", required = true)
    private Integer totalNum;
	
}
