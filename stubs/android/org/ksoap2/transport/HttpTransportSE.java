/*
 * Stand-in for ksoap2's HttpTransportSE: posts the envelope to the URL over HttpURLConnection and
 * parses the answer (a fault comes back with HTTP 500) into the same envelope.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

public class HttpTransportSE {
    /**
     * Nothing in this stub reads debug; in ksoap2, setting it keeps the request and response text
     * in the transport's requestDump and responseDump fields.
     */
    public boolean debug;
    private final String url;
    private String xmlVersionTag = "";

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag == null ? "" : tag;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(xmlVersionTag.getBytes("UTF-8"));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(body, "UTF-8");
        envelope.write(serializer);
        byte[] request = body.toByteArray();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
        connection.setRequestProperty("User-Agent", "ksoap2-android/stand-in");
        connection.setFixedLengthStreamingMode(request.length);
        OutputStream out = connection.getOutputStream();
        out.write(request);
        out.close();
        int status = connection.getResponseCode();
        String contentType = connection.getContentType();
        InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null || (status != 200 && (contentType == null || !contentType.contains("xml")))) {
            connection.disconnect();
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            answer.write(buf, 0, n);
        }
        in.close();
        connection.disconnect();
        String response = answer.toString("UTF-8");
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(response));
        envelope.parse(parser);
    }
}
