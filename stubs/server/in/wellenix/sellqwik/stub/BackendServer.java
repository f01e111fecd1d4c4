/*
 * Stand-in for the app's backend (a SOAP 1.1 catalogue API in namespace urn:Magento and plain HTTP
 * endpoints), which cannot be had here. It listens on 127.0.0.1:8642, serves the data of
 * stubs/server/backend-data.json from memory and keeps what the app sends (customers, orders,
 * bookings, leads, pushes) until it stops. Requests are matched by trimmed local element names.
 */
package in.wellenix.sellqwik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

public class BackendServer {
    public static final int PORT = 8642;
    static final String BASE = "http://127.0.0.1:" + PORT + "/";

    private JSONObject data;
    private final Set<String> sessions = new HashSet<String>();
    /** Everything the plain endpoints were sent, by path. */
    public final Map<String, List<Map<String, String>>> received = new LinkedHashMap<String, List<Map<String, String>>>();
    /** Pictures posted to /uploadimage, by the path they are served under. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    /** The SOAP methods called, in order. */
    public final List<String> soapCalls = new ArrayList<String>();
    private HttpServer server;

    public BackendServer() throws Exception {
        reset();
    }

    /** Back to the data file as shipped, with nothing received. */
    public synchronized void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/backend-data.json").toPath()), StandardCharsets.UTF_8));
        received.clear();
        soapCalls.clear();
        uploads.clear();
    }

    public JSONObject data() throws Exception {
        return data;
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() throws Exception {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new BackendServer().start();
        System.out.println("backend stand-in listening on " + BASE);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.equals("/soap")) {
                soap(ex, body);
            } else if (path.equals("/uploadimage")) {
                String name = "/img/upload-" + (uploads.size() + 1) + ".jpg";
                uploads.put(name, body);
                send(ex, 200, "text/plain", (BASE + name.substring(1)).getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path)) {
                send(ex, 200, "image/jpeg", uploads.get(path));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html", ("<html><body>" + path.substring(6) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> params = form(new String(body, StandardCharsets.UTF_8));
                params.putAll(form(ex.getRequestURI().getRawQuery()));
                synchronized (this) {
                    received.computeIfAbsent(path, k -> new ArrayList<Map<String, String>>()).add(params);
                    send(ex, 200, "text/plain", plain(path, params).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- plain HTTP endpoints

    private String plain(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/login":
                JSONObject user = user(p.get("name"));
                if (user == null) {
                    return p.get("name") == null || p.get("name").isEmpty() ? "404" : "403";
                }
                JSONObject details = new JSONObject();
                for (String k : new String[] {"custid", "groupid", "customerName", "groupname"}) {
                    details.put(k, user.getString(k));
                }
                return new JSONObject().put("customersdetails", new JSONArray().put(details)).toString();
            case "/update": {
                JSONObject release = data.getJSONObject("release");
                double installed = Double.parseDouble(p.getOrDefault("appversion", "0"));
                if (release.getDouble("version") <= installed) {
                    return "{\"userdetails\":[]}";
                }
                JSONObject offer = new JSONObject().put("version", release.getDouble("version")).put("URL", release.getString("url"))
                        .put("force_upgrade", release.getInt("force_upgrade")).put("upgrade", 1);
                return new JSONObject().put("userdetails", new JSONArray().put(offer)).toString();
            }
            case "/storeview":
                return "1";
            case "/servertime":
                return String.valueOf(System.currentTimeMillis());
            case "/seats":
                return String.valueOf(data.getInt("seats") - booked("SEATS"));
            case "/lockers":
                return String.valueOf(data.getInt("lockers") - booked("LOCKERS"));
            case "/doctorsales":
                return doctorSales(p.get("name"));
            case "/booking":
                data.getJSONArray("bookings").put(new JSONObject(p));
                return "200";
            case "/validate":
                return validate(p);
            case "/order":
                return placeOrder(p);
            default:
                return "200";
        }
    }

    private JSONObject user(String name) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; name != null && i < users.length(); i++) {
            if (users.getJSONObject(i).getString("name").equalsIgnoreCase(name.trim())) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The bookings that name, in their productid list, a product of this plan type. */
    private int booked(String plan) throws Exception {
        int n = 0;
        JSONArray bookings = data.getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            for (String id : bookings.getJSONObject(i).optString("productid").split(",")) {
                JSONObject p = product(id.trim());
                if (p != null && plan.equals(p.optString("plan_type"))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    private String doctorSales(String name) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray all = data.getJSONArray("doctorsales");
        for (int i = 0; i < all.length(); i++) {
            String doctor = all.getJSONObject(i).getString("doctorname");
            if (name == null || name.isEmpty() || doctor.toLowerCase().startsWith(name.trim().toLowerCase())) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows.toString();
    }

    private String validate(Map<String, String> p) throws Exception {
        String phone = p.get("telephone");
        boolean profile = "Profile".equalsIgnoreCase(p.get("type"));
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("telephone").equals(phone) && (!profile || u.getString("password").equals(p.get("passwords")))) {
                JSONArray found = new JSONArray();
                JSONArray bookings = data.getJSONArray("bookings");
                for (int b = 0; b < bookings.length(); b++) {
                    JSONObject booking = bookings.getJSONObject(b);
                    if (phone.equals(booking.optString("telephone"))) {
                        found.put(new JSONObject().put("planname", booking.optString("planname")).put("name", booking.optString("name"))
                                .put("telephone", phone).put("frome", booking.optString("frome")).put("too", booking.optString("too"))
                                .put("imageurl", booking.optString("imageurl")).put("status", booking.optString("paymentstatus")));
                    }
                }
                return found.length() == 0 ? "202" : new JSONObject().put("Check Registration", found).toString();
            }
        }
        return "403";
    }

    private String placeOrder(Map<String, String> p) throws Exception {
        JSONArray orders = data.getJSONArray("orders");
        String incrementId = String.valueOf(100000001 + orders.length());
        JSONObject order = new JSONObject();
        order.put("increment_id", incrementId);
        order.put("customer_id", p.getOrDefault("customerid", ""));
        order.put("customer_firstname", p.getOrDefault("name", ""));
        order.put("customer_lastname", p.getOrDefault("city", ""));
        order.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + orders.length())));
        order.put("grand_total", p.getOrDefault("total", "0"));
        order.put("status", "pending");
        order.put("items", new JSONArray(p.getOrDefault("items", "[]")));
        order.put("history", new JSONArray());
        orders.put(order);
        return incrementId;
    }

    // ---------------------------------------------------------------- SOAP

    private void soap(HttpExchange ex, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element call = first(first(envelope, "Body"), null);
        String method = name(call);
        Map<String, Element> args = new LinkedHashMap<String, Element>();
        for (Element arg : children(call)) {
            args.put(name(arg), arg);
        }
        StringBuilder out = new StringBuilder();
        synchronized (this) {
            soapCalls.add(method);
            if (method.equals("login")) {
                JSONObject c = data.getJSONObject("credentials");
                if (!c.getString("username").equals(text(args.get("username"))) || !c.getString("apiKey").equals(text(args.get("apiKey")))) {
                    fault(ex, "2", "Access denied.");
                    return;
                }
                String session = UUID.randomUUID().toString().replace("-", "");
                sessions.add(session);
                leaf(out, "loginReturn", "string", session);
            } else if (!sessions.contains(text(args.get("sessionId")))) {
                fault(ex, "5", "Session expired. Try to relogin.");
                return;
            } else if (!answer(method, args, out)) {
                fault(ex, "3", "Invalid api path or missing argument for " + method);
                return;
            }
        }
        String xml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns1=\"urn:Magento\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<SOAP-ENV:Body><ns1:" + method + "Response>" + out + "</ns1:" + method + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private boolean answer(String method, Map<String, Element> args, StringBuilder out) throws Exception {
        switch (method) {
            case "catalogCategoryTree":
                categoryNode(out, "tree", data.getJSONArray("categories").getJSONObject(0));
                return true;
            case "catalogCategoryAssignedProducts":
                out.append("<result>");
                String category = text(args.get("categoryId"));
                String search = text(args.get("searchText"));
                if (category == null && search == null) {
                    return false;
                }
                for (JSONObject p : products()) {
                    boolean match = category != null ? p.getJSONArray("categories").toString().contains("\"" + category + "\"")
                            : (p.getString("name") + " " + p.getString("sku")).toLowerCase().contains(search.trim().toLowerCase());
                    if (match) {
                        out.append("<item>");
                        leaves(out, p, "product_id", "sku", "name", "type", "price", "qty", "short_description", "description", "link", "video", "plan_type", "no_of_days");
                        leaf(out, "image", "string", BASE + p.getString("image"));
                        leaf(out, "status", "string", "1");
                        leaf(out, "visibility", "string", p.optString("visibility", "4"));
                        if (p.has("options")) {
                            leaf(out, "associated_prod", "string", associated(p));
                        }
                        out.append("</item>");
                    }
                }
                out.append("</result>");
                return true;
            case "catalogProductInfo": {
                JSONObject p = product(text(args.get("productId")));
                if (p == null) {
                    return false;
                }
                out.append("<info>");
                leaves(out, p, "product_id", "sku", "name", "type", "price", "short_description", "description", "video");
                leaf(out, "image", "string", BASE + p.getString("image"));
                if (p.has("options")) {
                    leaf(out, "associated_prod", "string", associated(p));
                }
                JSONObject specs = p.optJSONObject("specs");
                for (java.util.Iterator<String> keys = specs == null ? new HashSet<String>().iterator() : specs.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    leaf(out, k, "string", specs.getString(k));
                }
                out.append("</info>");
                return true;
            }
            case "catalogProductAttributeMediaList": {
                JSONObject p = product(text(args.get("product")));
                if (p == null) {
                    return false;
                }
                out.append("<result>");
                for (String suffix : new String[] {"", "-back"}) {
                    String file = p.getString("image").replace(".png", suffix + ".png");
                    out.append("<item>");
                    leaf(out, "file", "string", file);
                    leaf(out, "url", "string", BASE + file);
                    out.append("</item>");
                }
                out.append("</result>");
                return true;
            }
            case "customerCustomerList": {
                String area = null;
                Element filters = args.get("filters");
                if (filters != null) {
                    for (Element e : descendants(filters, "value")) {
                        area = text(e);
                    }
                }
                out.append("<storeView>");
                JSONArray customers = data.getJSONArray("customers");
                for (int i = 0; i < customers.length(); i++) {
                    JSONObject c = customers.getJSONObject(i);
                    String where = (c.optString("city") + " " + c.optString("street") + " " + c.optString("postcode")).toLowerCase();
                    if (area == null || where.contains(area.trim().toLowerCase())) {
                        out.append("<item>");
                        leaves(out, c, "customer_id", "firstname", "lastname", "middlename", "suffix", "email", "group_id", "city", "street", "telephone", "company", "postcode");
                        out.append("</item>");
                    }
                }
                out.append("</storeView>");
                return true;
            }
            case "customerAddressList": {
                JSONObject c = customer(text(args.get("customerId")));
                if (c == null) {
                    return false;
                }
                out.append("<result><item>");
                leaf(out, "customer_address_id", "string", c.optString("customer_address_id", "5" + c.getString("customer_id")));
                leaves(out, c, "firstname", "middlename", "lastname", "suffix", "city", "postcode", "telephone", "street");
                out.append("</item></result>");
                return true;
            }
            case "customerCustomerCreate": {
                Element customerData = args.get("customerData");
                if (customerData == null) {
                    return false;
                }
                JSONObject c = new JSONObject();
                for (Element e : children(customerData)) {
                    c.put(name(e), text(e) == null ? "" : text(e));
                }
                if (c.optString("email").isEmpty() || c.optString("firstname").isEmpty()) {
                    return false;
                }
                JSONArray customers = data.getJSONArray("customers");
                for (int i = 0; i < customers.length(); i++) {
                    if (customers.getJSONObject(i).optString("email").equalsIgnoreCase(c.getString("email"))) {
                        return false;
                    }
                }
                int id = 201 + customers.length();
                c.put("customer_id", String.valueOf(id));
                customers.put(c);
                leaf(out, "result", "int", String.valueOf(id));
                return true;
            }
            case "customerAddressCreate": {
                JSONObject c = customer(text(args.get("customerId")));
                Element address = args.get("addressData");
                if (c == null || address == null) {
                    return false;
                }
                for (Element e : children(address)) {
                    String v = name(e).equals("street") ? text(first(e, null) != null ? first(e, null) : e) : text(e);
                    if (v != null && !name(e).startsWith("is_default")) {
                        c.put(name(e), v);
                    }
                }
                String id = "5" + c.getString("customer_id");
                c.put("customer_address_id", id);
                leaf(out, "result", "int", id);
                return true;
            }
            case "salesOrderList": {
                Map<String, String> filter = new LinkedHashMap<String, String>();
                Element filters = args.get("filters");
                if (filters != null) {
                    for (Element e : descendants(filters, "key")) {
                        filter.put(text(e), text(first((Element) e.getParentNode(), "value")));
                    }
                }
                out.append("<result>");
                JSONArray orders = data.getJSONArray("orders");
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject o = orders.getJSONObject(i);
                    boolean match = true;
                    for (Map.Entry<String, String> f : filter.entrySet()) {
                        match &= f.getValue() != null && f.getValue().equals(o.optString(f.getKey()));
                    }
                    if (match) {
                        out.append("<item>");
                        order(out, o);
                        out.append("</item>");
                    }
                }
                out.append("</result>");
                return true;
            }
            case "salesOrderInfo": {
                JSONObject o = order(text(args.get("orderIncrementId")));
                if (o == null) {
                    return false;
                }
                out.append("<result>");
                order(out, o);
                out.append("<items>");
                JSONArray items = o.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject p = product(item.optString("pid"));
                    out.append("<item>");
                    leaf(out, "item_id", "string", o.getString("increment_id") + i);
                    leaf(out, "order_id", "string", o.getString("increment_id"));
                    leaf(out, "increment_id", "string", o.getString("increment_id"));
                    leaf(out, "product_id", "string", item.optString("pid"));
                    leaf(out, "name", "string", item.optString("pname"));
                    leaf(out, "sku", "string", p == null ? item.optString("pid") : p.getString("sku"));
                    leaf(out, "price", "string", item.optString("price", "0"));
                    leaf(out, "qty_ordered", "string", item.optString("qty", "1"));
                    if (p != null) {
                        leaf(out, "image", "string", BASE + p.getString("image"));
                    }
                    out.append("</item>");
                }
                out.append("</items><status_history>");
                JSONArray history = o.getJSONArray("history");
                for (int i = 0; i < history.length(); i++) {
                    JSONObject h = history.getJSONObject(i);
                    out.append("<item>");
                    leaf(out, "increment_id", "string", o.getString("increment_id"));
                    leaf(out, "comment", "string", h.getString("comment"));
                    leaf(out, "status", "string", h.getString("status"));
                    leaf(out, "created_at", "string", h.getString("created_at"));
                    leaf(out, "is_customer_notified", "string", "0");
                    out.append("</item>");
                }
                out.append("</status_history></result>");
                return true;
            }
            case "salesOrderAddComment": {
                JSONObject o = order(text(args.get("orderIncrementId")));
                String status = text(args.get("status"));
                if (o == null || status == null) {
                    return false;
                }
                o.put("status", status);
                String comment = text(args.get("comment"));
                o.getJSONArray("history").put(new JSONObject().put("status", status).put("comment", comment == null ? status : comment)
                        .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                leaf(out, "result", "boolean", "true");
                return true;
            }
            default:
                return false;
        }
    }

    private void categoryNode(StringBuilder out, String tag, JSONObject c) throws Exception {
        out.append('<').append(tag).append('>');
        leaves(out, c, "category_id", "parent_id", "name", "position", "level", "layout");
        if (c.has("image")) {
            leaf(out, "image", "string", BASE + c.getString("image"));
        }
        List<JSONObject> kids = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("parent_id").equals(c.getString("category_id"))) {
                kids.add(all.getJSONObject(i));
            }
        }
        if (!kids.isEmpty()) {
            out.append("<children>");
            for (JSONObject kid : kids) {
                categoryNode(out, "item", kid);
            }
            out.append("</children>");
        }
        out.append("</").append(tag).append('>');
    }

    private String associated(JSONObject p) throws Exception {
        JSONObject drop = new JSONObject();
        JSONArray options = p.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            JSONObject o = options.getJSONObject(i);
            JSONObject opt = new JSONObject().put("id", o.getString("attr_id")).put("code", o.getString("code")).put("label", o.getString("label"))
                    .put("optionslabel", o.getString("optionslabel")).put("price", o.getString("price")).put("qty", o.getString("qty"))
                    .put("image", BASE + p.getString("image"));
            drop.put(o.getString("id"), new JSONObject().put(o.getString("code"), new JSONObject().put("value", o.getString("value")).put("opt", opt)));
        }
        return new JSONObject().put("dropdata", drop).toString();
    }

    private void order(StringBuilder out, JSONObject o) throws Exception {
        leaves(out, o, "increment_id", "customer_id", "created_at", "grand_total", "customer_firstname", "customer_lastname", "status");
        leaf(out, "store_id", "string", "1");
        leaf(out, "shipping_firstname", "string", o.optString("customer_firstname", "-"));
        int qty = 0;
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            qty += items.getJSONObject(i).optInt("qty", 1);
        }
        leaf(out, "total_qty_ordered", "string", String.valueOf(qty));
    }

    private List<JSONObject> products() throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray("products");
        for (int i = 0; i < all.length(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    private JSONObject product(String id) throws Exception {
        for (JSONObject p : products()) {
            if (p.getString("product_id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    private JSONObject customer(String id) throws Exception {
        JSONArray all = data.getJSONArray("customers");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("customer_id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject order(String incrementId) throws Exception {
        JSONArray all = data.getJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("increment_id").equals(incrementId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A string leaf for each of the keys that the object holds with a value. */
    private static void leaves(StringBuilder out, JSONObject o, String... keys) {
        for (String k : keys) {
            String value = o.optString(k);
            if (!value.isEmpty()) {
                leaf(out, k, "string", value);
            }
        }
    }

    private static void leaf(StringBuilder out, String tag, String type, String value) {
        out.append('<').append(tag).append(" xsi:type=\"xsd:").append(type).append("\">")
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</").append(tag).append('>');
    }

    private void fault(HttpExchange ex, String code, String message) throws IOException {
        String xml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><SOAP-ENV:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + message + "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>";
        send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- XML and HTTP helpers

    private static String name(Element e) {
        String n = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
        return n.substring(n.indexOf(':') + 1).trim();
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element first(Element e, String name) {
        for (Element c : children(e)) {
            if (name == null || name(c).equals(name)) {
                return c;
            }
        }
        return null;
    }

    private static List<Element> descendants(Element e, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Element c : children(e)) {
            if (name(c).equals(name)) {
                list.add(c);
            }
            list.addAll(descendants(c, name));
        }
        return list;
    }

    private static String text(Element e) {
        if (e == null || "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"))
                || "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
            return null;
        }
        return e.getTextContent();
    }

    private static Map<String, String> form(String s) throws Exception {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (IllegalArgumentException e) {
                    // raw text that is not URL-encoded is kept as it came
                }
                map.put(pair.substring(0, eq), value);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A small one-colour PNG placeholder; the colour follows the image's name. */
    static byte[] png(int seed) throws IOException {
        int w = 32, h = 32;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            raw[y * (1 + w * 3)] = 0;
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (seed >> 16);
                raw[i + 1] = (byte) (seed >> 8);
                raw[i + 2] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
