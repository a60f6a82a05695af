package com.qd.smreaderlib.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads values out of a DOM by slash-separated child names.
 */
public final class XmlUtils {
    private XmlUtils() {
    }

    public static Element getChildElement(Element parent, String name) {
        // A null parent gives null, so a path with a missing step ends in null instead of
        // throwing.
        if (parent == null) {
            return null;
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Looks only at direct children and takes the first with that name. Text and comment
            // nodes are skipped.
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /** The text of the element at path (e.g. "resultState/code"), or null. */
    public static String getNodeText(Element parent, String path) {
        Element element = parent;
        // Each step searches inside the last. "" splits to one empty name, which matches nothing.
        for (String name : path.split("/")) {
            element = getChildElement(element, name);
        }
        // The text of the whole subtree, trimmed.
        return element == null ? null : element.getTextContent().trim();
    }
}
