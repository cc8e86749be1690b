/*
 * An example caller, outside the library's jar: joins the request beans and HttpClientUtils
 * against the platform's base URL, such as the stand-in's http://127.0.0.1:8089/api, and prints
 * each reply.
 */
import com.ralvirio.sdk.bean.req.sign.ApplySignReq;
import com.ralvirio.sdk.bean.req.sign.ext.SignatoryReq;
import com.ralvirio.sdk.bean.req.user.OrganizationCreateReq;
import com.ralvirio.sdk.util.exception.ResultInfoException;
import com.ralvirio.sdk.util.http.HttpClientUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.apache.http.entity.mime.content.ByteArrayBody;

public class SignExample {

    public static void main(String[] args) throws IOException {
        // The platform's base URL must be the first argument; every request path below is appended
        // to it as plain text.
        String base = args[0];
        HttpClientUtils http = HttpClientUtils.init();

        OrganizationCreateReq org = new OrganizationCreateReq();
        org.setEmailOrMobile("13800000000");
        org.setName("示例科技有限公司");
        org.setOrganizationType(0);
        org.setIdentificationType(1);
        org.setOrganizationRegNo("91310000000000000X");
        print("form POST", http.getPost(base + "/organization/create", null, org.toMap(), false));

        // The TreeSet sorts by SignatoryReq.compareTo, so the party added second, with order 1, is
        // sent before the one with order 2.
        TreeSet<SignatoryReq> signatories = new TreeSet<>();
        signatories.add(signatory("张三", "110101199001010011", "13800000001", 2));
        signatories.add(signatory("李四", "110101199001010022", "13800000002", 1));
        // A temporary file that the JVM deletes at exit; it holds only a short text and is sent as
        // the file part.
        File contract = File.createTempFile("contract", ".pdf");
        contract.deleteOnExit();
        Files.write(contract.toPath(), "%PDF-1.4 示例合同".getBytes(StandardCharsets.UTF_8));
        ApplySignReq sign = new ApplySignReq();
        sign.setContractName("示例合同");
        sign.setSignatories(signatories);
        sign.setOrderFlag(1);
        sign.setFile(contract);
        // Each attachment is sent as its own part, all under the one name attachFiles.
        sign.setAttachFiles(new ByteArrayBody[] {
                new ByteArrayBody("附件一".getBytes(StandardCharsets.UTF_8), "attach1.txt"),
                new ByteArrayBody("附件二".getBytes(StandardCharsets.UTF_8), "attach2.txt")});
        // true picks a multipart body, which the file and attachment parts need; the organization
        // POST above passes false for a URL-encoded form.
        print("multipart POST", http.getPost(base + "/sign/apply", null, sign.toMap(), true));

        Map<String, Object> query = new HashMap<>();
        query.put("applyNo", "APL-0001");
        query.put("page", 1);
        print("GET", http.getGet(base + "/sign/status", null, query));

        try {
            http.getGet(URI.create(base).resolve("/not-served").toString(), null, null);
        } catch (ResultInfoException e) {
            // The code tells failure kinds apart; only ResultInfoException is caught here, so any
            // other exception ends main.
            print("error " + e.getCode(), e.getMessage());
        }
    }

    private static SignatoryReq signatory(String fullName, String identityCard, String mobile, int orderNum) {
        SignatoryReq s = new SignatoryReq();
        s.setFullName(fullName);
        s.setIdentityType(1);
        s.setIdentityCard(identityCard);
        s.setMobile(mobile);
        s.setOrderNum(orderNum);
        return s;
    }

    private static void print(String title, String reply) {
        System.out.println("== " + title);
        System.out.println(reply);
    }
}
