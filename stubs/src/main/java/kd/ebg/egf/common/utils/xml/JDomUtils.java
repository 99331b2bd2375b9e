// Stand-in for the gateway host's API: builds JDOM trees.
package kd.ebg.egf.common.utils.xml;

import org.jdom2.Element;

public class JDomUtils {

    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    /** A null text gives an empty element. */
    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text == null ? "" : text);
    }
}
