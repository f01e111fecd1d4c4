/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes a SoapObject request as a SOAP 1.1
 * envelope and reads the answer back into SoapObject, String, Integer, Boolean, SoapPrimitive or a
 * SoapFault. With dotNet the request element carries its namespace as the default one; otherwise
 * it is prefixed and its children are unqualified.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject result = (SoapObject) bodyIn;
        if (result == null || result.getPropertyCount() == 0) {
            return null;
        }
        if (result.getPropertyCount() == 1) {
            return result.getProperty(0);
        }
        Vector<Object> all = new Vector<Object>();
        for (int i = 0; i < result.getPropertyCount(); i++) {
            all.add(result.getProperty(i));
        }
        return all;
    }

    @Override
    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        SoapObject body = (SoapObject) bodyOut;
        if (dotNet) {
            writer.setPrefix("", body.getNamespace());
        } else {
            writer.setPrefix("n0", body.getNamespace());
        }
        writer.startTag(body.getNamespace(), body.getName());
        writer.attribute(null, "id", "o0");
        writer.attribute(enc, "root", "1");
        writeProperties(writer, body, dotNet ? body.getNamespace() : "");
        writer.endTag(body.getNamespace(), body.getName());
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
        writer.flush();
    }

    private void writeProperties(XmlSerializer writer, SoapObject object, String ns) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, info);
            writer.startTag(ns, info.name);
            Object value = info.value;
            if (value == null) {
                writer.attribute(xsi, "null", "true");
            } else if (value instanceof SoapObject) {
                writeProperties(writer, (SoapObject) value, ns);
            } else {
                // Only Integer and Boolean get their own xsi:type here, and every other value goes
                // out as d:string, whereas ksoap2 maps a Long to d:long.
                String type = value instanceof Integer ? "int" : value instanceof Boolean ? "boolean" : "string";
                writer.attribute(xsi, "type", "d:" + type);
                writer.text(value.toString());
            }
            writer.endTag(ns, info.name);
        }
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("Fault".equals(parser.getName())) {
                        SoapObject fault = readObject(parser);
                        bodyIn = new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"), text(fault, "faultactor"));
                    } else {
                        bodyIn = readObject(parser);
                    }
                }
                return;
            }
        }
    }

    private static String text(SoapObject fault, String name) {
        for (int i = 0; i < fault.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            fault.getPropertyInfo(i, info);
            if (name.equals(info.name) && info.value != null) {
                return info.value.toString();
            }
        }
        return null;
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private SoapObject readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            PropertyInfo info = new PropertyInfo();
            info.name = parser.getName();
            info.namespace = parser.getNamespace();
            info.value = readValue(parser);
            object.addProperty(info);
        }
        return object;
    }

    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String nil = parser.getAttributeValue(xsi, "nil");
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, "null");
        }
        String type = parser.getAttributeValue(xsi, "type");
        if (type != null && type.indexOf(':') >= 0) {
            type = type.substring(type.indexOf(':') + 1);
        }
        String ns = parser.getNamespace();
        String name = parser.getName();
        StringBuilder text = new StringBuilder();
        SoapObject children = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (children == null) {
                    children = new SoapObject(ns, type != null ? type : name);
                }
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                info.value = readValue(parser);
                children.addProperty(info);
            }
        }
        if ("true".equals(nil)) {
            return null;
        }
        if (children != null) {
            return children;
        }
        String value = text.toString();
        if ("int".equals(type)) {
            return Integer.valueOf(value.trim());
        }
        if ("boolean".equals(type)) {
            return Boolean.valueOf(value.trim());
        }
        if ("string".equals(type)) {
            return value;
        }
        if (value.length() == 0) {
            return new SoapObject(ns, name);
        }
        return new SoapPrimitive(ns, name, value);
    }
}
