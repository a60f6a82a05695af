package com.qd.http.okhttp.callback;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Response;

/**
 * Parses the reply as an XML DOM Document.
 */
public abstract class DocumentCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is read here, because the response is closed once this returns.
        return parse(response.body().byteStream());
    }

    public static org.w3c.dom.Document parse(InputStream in) throws Exception {
        // A new factory with default settings is made for each call, so the parse is not
        // namespace-aware.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
}
