/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which no registry serves. Written from this
 * app's calls only: a SOAP 1.1 envelope with the namespace constants and the body in and out.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public String env = ENV;
    public String enc = ENC;
    public String xsd = XSD;
    public String xsi = XSI;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;

    public abstract void write(XmlSerializer writer) throws IOException;
}
