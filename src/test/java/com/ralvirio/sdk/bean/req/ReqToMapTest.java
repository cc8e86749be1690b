/*
 * Checks what toMap gives for two request beans. For OrganizationCreateReq it expects one entry
 * per instance field, keyed by field name, with unset fields present as null. For ApplySignReq it
 * expects signatories and sequenceInfo as JSON strings that parse back unchanged, and one
 * attachFiles entry per attachment.
 */
package com.ralvirio.sdk.bean.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.ralvirio.sdk.bean.req.sign.ApplySignReq;
import com.ralvirio.sdk.bean.req.sign.ext.SequenceInfo;
import com.ralvirio.sdk.bean.req.sign.ext.SignatoryReq;
import com.ralvirio.sdk.bean.req.user.OrganizationCreateReq;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.junit.Test;

public class ReqToMapTest {

    @Test
    public void organizationCreateReqMapsEveryFieldByName() {
        OrganizationCreateReq req = new OrganizationCreateReq();
        byte[] regImg = {1, 2};
        req.setName("某公司");
        req.setOrganizationRegImg(regImg);
        Map<String, Object> map = req.toMap();

        Set<String> fields = new HashSet<>();
        // The expected keys come from the class itself, so statics are skipped and only fields
        // declared in this class count.
        for (Field f : OrganizationCreateReq.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                fields.add(f.getName());
            }
        }
        // This fixed count of 20 must change whenever a field is added to or removed from
        // OrganizationCreateReq.
        assertEquals(20, map.size());
        assertEquals(fields, map.keySet());
        assertEquals("某公司", map.get("name"));
        // assertSame: the map must hold the array itself, not a copy.
        assertSame(regImg, map.get("organizationRegImg"));
        assertNull(map.get("legalName"));
    }

    @Test
    public void applySignReqSendsSignatoriesInSigningOrderAndEachAttachment() {
        // Five adds leave four parties: the second B2 with order 2 compares equal to the first and
        // is dropped, and the rest sort to Z1, B2, C2, A0.
        TreeSet<SignatoryReq> signatories = new TreeSet<>();
        signatories.add(signatory("A0", null));
        signatories.add(signatory("B2", 2));
        signatories.add(signatory("Z1", 1));
        signatories.add(signatory("C2", 2));
        signatories.add(signatory("B2", 2));
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setBusinessNo("BN-1");
        sequenceInfo.setSequenceOrder(1);
        sequenceInfo.setTotalNum(2);
        ApplySignReq req = new ApplySignReq();
        req.setSignatories(signatories);
        req.setSequenceInfo(sequenceInfo);
        req.setAttachFiles(new ByteArrayBody[] {attachment("a"), attachment("b"), attachment("c")});
        Map<String, Object> map = req.toMap();

        List<String> sent = new ArrayList<>();
        for (SignatoryReq s : JSON.parseArray((String) map.get("signatories"), SignatoryReq.class)) {
            sent.add(s.getIdentityCard());
        }
        assertEquals(Arrays.asList("Z1", "B2", "C2", "A0"), sent);
        assertEquals(sequenceInfo, JSON.parseObject((String) map.get("sequenceInfo"), SequenceInfo.class));
        // Counted over the key set, since a lookup by key would return only one of the three
        // attachFiles entries.
        assertEquals(3, attachFilesEntries(map));

        req.setAttachFiles(null);
        // With no attachments the key is absent, not mapped to null.
        assertEquals(0, attachFilesEntries(req.toMap()));
    }

    private static SignatoryReq signatory(String identityCard, Integer orderNum) {
        SignatoryReq s = new SignatoryReq();
        s.setFullName("签约人" + identityCard);
        s.setIdentityCard(identityCard);
        s.setOrderNum(orderNum);
        return s;
    }

    private static ByteArrayBody attachment(String name) {
        return new ByteArrayBody(name.getBytes(), name + ".pdf");
    }

    private static int attachFilesEntries(Map<String, Object> map) {
        int n = 0;
        for (String key : map.keySet()) {
            if ("attachFiles".equals(key)) {
                n++;
            }
        }
        return n;
    }
}
