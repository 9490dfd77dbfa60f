/*
 * Stand-in for the news API, its photo server and the Xiti hit counter, which cannot be had here.
 * It is run as the program's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so it
 * answers requests for any host, and computes every answer from the JSON files in its data
 * directory (sections, articles, comments, galleries).
 *
 *   java stubs/NewsApiStub.java PORT [--hits FILE] [--garbage]
 *
 * --hits    file to which the query of each Xiti hit is appended (one a line); hits are also
 *           printed on standard output
 * --garbage every API request is answered 200 with a body that is not JSON
 */

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Each accepted connection gets its own thread and exactly one request. The request's method and
 * headers are read but never acted on, and every reply closes the connection. Answers are rebuilt
 * from the data files on each request, so edits to those files show up without a restart.
 */
@SuppressWarnings("unchecked")
public class NewsApiStub {
    static Path data = Path.of("stubs/data");
    static Path hits;
    static boolean garbage;

    /** Keys of an article that a list gives; article/show gives every key. */
    static final List<String> LIST_KEYS = List.of("id", "title", "updated_at", "rubrique_id", "rubrique",
            "rubrique_name", "photo", "photos");
    static final Pattern IMAGE = Pattern.compile(".*/img/([\\w-]+)_(\\d+)x(\\d+)\\.(png|jpg)");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "--hits" -> hits = Path.of(args[++i]);
                case "--garbage" -> garbage = true;
                default -> throw new IllegalArgumentException(args[i]);
            }
        }
        // A plain socket server: request targets are taken as they come.
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("NewsApiStub listening on 127.0.0.1:" + port);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            String[] request = line(in).split(" ");
            while (!line(in).isEmpty()) {
                // headers are not needed
            }
            String target = request[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String rawQuery = q < 0 ? null : target.substring(q + 1);
            System.out.println(request[0] + " " + request[1]);
            handle(socket.getOutputStream(), path, rawQuery);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** One CRLF-ended line of the request, read as UTF-8. */
    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    static void handle(OutputStream out, String path, String rawQuery) throws IOException {
        try {
            Map<String, String> query = query(rawQuery);
            if (path.endsWith("/hit.xiti")) {
                String line = rawQuery + "\n";
                System.out.print("HIT " + line);
                if (hits != null) {
                    Files.writeString(hits, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                // A hit is answered with a zero-length body labelled image/gif rather than an
                // actual picture.
                send(out, 200, "image/gif", new byte[0]);
                return;
            }
            Matcher image = IMAGE.matcher(path);
            if (image.matches()) {
                // Pictures are not real photos. Each one is drawn fresh from its path, so any name
                // of this shape gets an image. See image() for how the size and colour are
                // derived.
                send(out, 200, image.group(4).equals("png") ? "image/png" : "image/jpeg", image(image));
                return;
            }
            int api = path.indexOf("/api/v2/");
            Object answer = api < 0 ? null : answer(path.substring(api + 8).split("/"), query);
            if (answer == null) {
                send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (garbage) {
                // The --garbage switch only replaces answers that exist. Unknown paths still get
                // 404, and images and hits are served as usual.
                send(out, 200, "text/html", "<html><body>Erreur interne du serveur</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(out, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(out, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON answer of an API path, or null when there is none. */
    static Object answer(String[] p, Map<String, String> query) throws IOException {
        String route = String.join("/", p);
        List<Map<String, Object>> result;
        if (p.length == 3 && p[0].equals("sections")) {
            return keep(filter(load("sections"), s -> list(s.get("_lists")).contains(p[2])), null);
        } else if (p.length == 3 && route.startsWith("articles/section/")) {
            Map<String, Object> section = find(load("sections"), "slug", p[2]);
            if (p[2].equals("une")) {
                result = filter(load("articles"), a -> Boolean.TRUE.equals(a.get("_une")));
            } else if (section == null) {
                return null;
            } else {
                result = filter(load("articles"), a -> java.util.Objects.equals(a.get("rubrique_id"), section.get("id")));
            }
        } else if (p.length == 5 && p[0].equals("articles") && p[1].equals("tag") && p[3].equals("section")) {
            Map<String, Object> section = find(load("sections"), "slug", p[4]);
            result = filter(load("articles"), a -> list(a.get("_tags")).contains(p[2])
                    && section != null && java.util.Objects.equals(a.get("rubrique_id"), section.get("id")));
        } else if (route.equals("articles/filter/une")) {
            result = filter(load("articles"), a -> Boolean.TRUE.equals(a.get("_une")));
        } else if (route.equals("articles/filter/most_read")) {
            result = load("articles");
            result.sort(Comparator.comparing(a -> -((Number) a.get("_reads")).longValue()));
            return page(keep(result, LIST_KEYS), query);
        } else if (p.length == 3 && route.startsWith("article/show/")) {
            Map<String, Object> article = find(load("articles"), "id", p[2]);
            return article == null ? null : keep(List.of(article), null).get(0);
        } else if (p.length == 3 && route.startsWith("article/comments/")) {
            result = filter(load("comments"), c -> String.valueOf(c.get("_article")).equals(p[2]));
            result.sort(Comparator.comparing(c -> String.valueOf(c.get("created_at")), Comparator.reverseOrder()));
            return page(keep(result, null), query);
        } else if (route.equals("photos/diaporamas") || route.startsWith("photos/diaporamas/section/") && p.length == 4) {
            result = filter(load("galleries"), g -> p.length == 2 || p[3].equals(g.get("_section")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : sortByDate(result)) {
                Map<String, Object> item = keep(List.of(g), List.of("id", "title", "updated_at", "rubrique", "rubrique_name")).get(0);
                Map<String, Object> cover = list(g.get("photos")).isEmpty() ? null : (Map<String, Object>) list(g.get("photos")).get(0);
                item.put("photos", Map.of("235x162", photoUrl(g, cover, "235x162")));
                out.add(item);
            }
            return page(out, query);
        } else if (p.length == 4 && route.startsWith("photos/diaporama/show/")) {
            Map<String, Object> g = find(load("galleries"), "id", p[3]);
            if (g == null) {
                return null;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : list(g.get("photos"))) {
                Map<String, Object> photo = (Map<String, Object>) o;
                Map<String, Object> item = new LinkedHashMap<>(photo);
                item.put("photos", Map.of("590x430", photoUrl(g, photo, "590x430")));
                out.add(item);
            }
            return page(out, query);
        } else {
            return null;
        }
        return page(keep(sortByDate(result), LIST_KEYS), query);
    }

    static String photoUrl(Map<String, Object> gallery, Map<String, Object> photo, String size) {
        return "http://img.dailypaper.example/img/g" + gallery.get("id") + "-" + (photo == null ? 0 : photo.get("id"))
                + "_" + size + ".jpg";
    }

    static List<Map<String, Object>> load(String name) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(Json.parse(Files.readString(data.resolve(name + ".json"))))) {
            out.add((Map<String, Object>) o);
        }
        return out;
    }

    static List<Object> list(Object o) {
        return o == null ? List.of() : (List<Object>) o;
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> in, java.util.function.Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : in) {
            if (p.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    static Map<String, Object> find(List<Map<String, Object>> in, String key, String value) {
        for (Map<String, Object> m : in) {
            if (String.valueOf(m.get(key)).equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** Newest first. */
    static List<Map<String, Object>> sortByDate(List<Map<String, Object>> in) {
        in.sort(Comparator.comparing(m -> String.valueOf(m.get("updated_at")), Comparator.reverseOrder()));
        return in;
    }

    /** Copies of the items with only the given keys (all keys when null), never those starting with "_". */
    static List<Map<String, Object>> keep(List<Map<String, Object>> in, List<String> keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : in) {
            Map<String, Object> copy = new LinkedHashMap<>();
            m.forEach((k, v) -> {
                if (!k.startsWith("_") && (keys == null || keys.contains(k))) {
                    copy.put(k, v);
                }
            });
            out.add(copy);
        }
        return out;
    }

    /** limit items of the 1-based page; everything when no limit is asked. */
    static List<Map<String, Object>> page(List<Map<String, Object>> in, Map<String, String> query) {
        if (!query.containsKey("limit")) {
            return in;
        }
        int limit = Integer.parseInt(query.get("limit"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = Math.min(in.size(), Math.max(0, (page - 1) * limit));
        return in.subList(from, Math.min(in.size(), from + limit));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    /** A picture of the size in its name, coloured from its name. */
    static byte[] image(Matcher m) throws IOException {
        // The size comes from the WxH in the name, capped at 1000 pixels per side, so _2000x50
        // gives a 1000x50 picture. The colour comes from the name's hash, and the name is written
        // across the image in white.
        int w = Math.min(1000, Integer.parseInt(m.group(2)));
        int h = Math.min(1000, Integer.parseInt(m.group(3)));
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(m.group(1).hashCode() & 0xffffff);
        g.setPaint(new java.awt.GradientPaint(0, 0, c, w, h, c.darker().darker()));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, h / 6)));
        g.drawString(m.group(1), 4, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, m.group(4).equals("png") ? "png" : "jpeg", out);
        return out.toByteArray();
    }

    static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    /** Minimal JSON reader (to Map, List, String, Long/Double, Boolean, null) and writer. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            return new Json(text).value();
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        switch (d) {
                            case 'n' -> b.append('\n');
                            case 't' -> b.append('\t');
                            case 'u' -> {
                                b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                                i += 4;
                            }
                            default -> b.append(d);
                        }
                    } else {
                        b.append(d);
                    }
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return switch (word) {
                case "true" -> Boolean.TRUE;
                case "false" -> Boolean.FALSE;
                case "null" -> null;
                default -> word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
            };
        }

        void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        static void write(Object o, StringBuilder b) {
            if (o instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep);
                    write(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) {
                    if (k > 0) {
                        b.append(',');
                    }
                    write(l.get(k), b);
                }
                b.append(']');
            } else if (o instanceof String str) {
                b.append('"');
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                b.append(o);
            }
        }
    }
}
