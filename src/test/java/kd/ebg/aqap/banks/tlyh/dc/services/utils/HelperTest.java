/*
 * Builds a salary request tree with one payee and checks the exact JSON Helper writes for it. Keys
 * keep the order they were added in, and a lone payeeInfoArray element is still put in an array.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.utils;

import static org.junit.Assert.assertEquals;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.Test;

public class HelperTest {

    @Test
    public void salaryTreeKeepsOnePayeeInAnArray() {
        Element root = JDomUtils.createRoot("reqData");
        JDomUtils.addChild(JDomUtils.addChild(root, "head"), "serviceId", "batchSalaryReleaseBCDC");
        Element body = JDomUtils.addChild(root, "body");
        JDomUtils.addChild(body, "totalAmnt", "1.50");
        Element payee = JDomUtils.addChild(body, "payeeInfoArray");
        JDomUtils.addChild(payee, "srlNo", "1");
        // The child added with a null value comes out as "" in the JSON.
        JDomUtils.addChild(payee, "purpose", null);
        assertEquals("{\"reqData\":{\"head\":{\"serviceId\":\"batchSalaryReleaseBCDC\"},"
                + "\"body\":{\"totalAmnt\":\"1.50\",\"payeeInfoArray\":[{\"srlNo\":\"1\",\"purpose\":\"\"}]}}}",
                Helper.element2jsonStr(root));
    }
}
