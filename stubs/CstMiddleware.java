/*
 * CstMiddleware: a plain stand-in for the CST 3.0 middleware, which commands the CST
 * agents on other machines and cannot be had here. It answers the commands that the
 * client sends (the protocol is read from Adaptor and CstServer: the command's bytes,
 * then a reply of a 5-character length and the text), keeps what is set in memory for as
 * long as it runs, computes what is asked from the files in its data folder, and writes
 * reports and mail to an outbox folder instead of sending them. It is never registered:
 * a registration key is always refused.
 *
 *   java stubs/CstMiddleware.java [port] [data folder] [outbox folder]
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CstMiddleware {
    static final List<String> OUTAGES =
        Arrays.asList("System shutdown", "System PANICed", "System suspended", "Subsystem PANICed");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final String[] REGISTRATION_NEEDS = {"Customer Name", "Street Address", "City", "Country",
        "Admin Contact Name", "Admin Contact Phone", "Admin Email", "Service Type"};

    static class Event {
        int number;
        long time;
        String name;
        int[] cc = new int[3];
        List<String> comments = new ArrayList<>();
    }

    static class Host {
        String path, kind;
        List<Event> events = new ArrayList<>();
        Map<String, String> details = new HashMap<>();
        Map<String, String> core = new LinkedHashMap<>();
        Map<String, List<String>> emails = new LinkedHashMap<>();
    }

    static class Session {
        String user = "";
        String anchor;
    }

    final File data, outbox;
    final ServerSocket server;
    final long started = System.currentTimeMillis();   // the data's event ages count back from here
    final Map<String, String[]> users = new HashMap<>();
    final Map<String, String> site = new LinkedHashMap<>();
    final Map<String, Host> nodes = new LinkedHashMap<>();
    String middleware;

    public static void main(String[] args) throws IOException {
        CstMiddleware mw = new CstMiddleware(args.length > 0 ? Integer.parseInt(args[0]) : 9555,
            new File(args.length > 1 ? args[1] : "stubs/data"),
            new File(args.length > 2 ? args[2] : System.getProperty("java.io.tmpdir") + "/cst-outbox"));
        System.out.println("CST middleware stand-in on localhost:" + mw.getPort() + ", outbox " + mw.outbox);
        mw.serve();
    }

    public CstMiddleware(int port, File data, File outbox) throws IOException {
        this.data = data;
        this.outbox = outbox;
        outbox.mkdirs();
        for (String[] u : rows(new File(data, "users")))
            users.put(u[0], new String[] {u[1], u[2]});
        setPairs(site, String.join("\t", lines(new File(data, "site"))));
        for (String[] n : rows(new File(data, "hierarchy"))) {
            Host host = new Host();
            host.path = n[0];
            host.kind = n[1];
            if (n.length > 2)
                middleware = n[0];
            nodes.put(n[0], host);
            if (host.kind.equals("cst"))
                load(host, new File(data, name(n[0])));
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    void load(Host host, File dir) throws IOException {
        for (String[] e : rows(new File(dir, "events"))) {
            Event event = new Event();
            event.number = Integer.parseInt(e[0]);
            event.time = started - (long) (Double.parseDouble(e[1]) * 3600000);
            event.name = e[2];
            String[] cc = e[3].split(" ");
            for (int i = 0; i < 3; i++)
                event.cc[i] = Integer.parseInt(cc[i]);
            if (e.length > 4)
                event.comments.add(e[4]);
            host.events.add(event);
        }
        for (String[] d : rows(new File(dir, "details"))) {
            String key = d[0] + " " + d[1];
            String line = String.join("\t", Arrays.copyOfRange(d, 2, d.length));
            host.details.merge(key, line, (a, b) -> a + "\n" + b);
        }
        setPairs(host.core, String.join("\t", lines(new File(dir, "core"))));
        for (String[] m : rows(new File(dir, "emails")))
            host.emails.put(m[0], new ArrayList<>(Arrays.asList(m).subList(1, m.length)));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    /** accepts connections, one thread each, until closed */
    public void serve() {
        try {
            while (true) {
                final Socket socket = server.accept();
                new Thread(() -> talk(socket)).start();
            }
        } catch (IOException closed) {
        }
    }

    void talk(Socket socket) {
        Session session = new Session();
        session.anchor = middleware;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                ByteArrayOutputStream command = new ByteArrayOutputStream();
                command.write(buffer, 0, n);
                while (in.available() > 0 && (n = in.read(buffer)) > 0)
                    command.write(buffer, 0, n);
                String text;
                try {
                    text = answer(session, command.toString(StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    text = "Error: " + e;
                }
                byte[] reply = text.getBytes(StandardCharsets.ISO_8859_1);
                out.write(String.format("%5d", reply.length).getBytes(StandardCharsets.US_ASCII));
                out.write(reply);
                out.flush();
            }
        } catch (IOException gone) {
        }
    }

    synchronized String answer(Session s, String command) throws IOException {
        String[] w = command.split(" ", 2);
        String rest = w.length > 1 ? w[1] : "";
        String[] args = rest.trim().split("\\s+");
        Host host = nodes.get(s.anchor);
        switch (w[0]) {
        case "login":
            String[] user = users.get(args[0]);
            if (user == null || args.length < 2 || !user[0].equals(args[1]))
                return "Invalid user name or password";
            s.user = args[0];
            return "true";
        case "check_access":
            return users.get(s.user) == null ? "ro" : users.get(s.user)[1];
        case "get_middleware":
            return middleware;
        case "reg_info":
            return "Unregistered";
        case "reg_unlock":
            return "Invalid Customer ID or Registration Key";
        case "reg_submit":
            return submitRegistration();
        case "get_admin_customer":
            return rest.isEmpty() ? pairs(site) : site.getOrDefault(rest.replace("\"", "").trim(), "");
        case "set_admin_customer":
            setPairs(site, rest);
            return "DONE";
        case "get_user_core_data":
            return pairs(host.core);
        case "set_user_core_data":
            setPairs(host.core, rest);
            addEvent(host, "Custom Info changes", "Custom Info changed by " + s.user);
            return "DONE";
        case "get_info":
            return String.join("\n", lines(new File(data, args[0])));
        case "get_chld":
            return children(args[0]);
        case "anchor":
            s.anchor = args[0];
            return "DONE";
        case "get_status":
            if (host == null || !host.kind.equals("cst"))
                return "CST not installed on " + name(s.anchor);
            return "CST 3.0 running on " + name(s.anchor);
        case "get_n_rec":
            return String.valueOf(host.events.get(host.events.size() - 1).number);
        case "get_first_rec":
            return String.valueOf(host.events.get(0).number);
        case "get_rec":
            return record(host, args);
        case "updt_comment":
            event(host, args[0]).comments.add(rest.substring(rest.indexOf(' ') + 1));
            return "DONE";
        case "service_event":
            return String.valueOf(addEvent(host, "User's service", rest.substring(rest.indexOf(' ') + 1)).number);
        case "get_causecode":
            return causeCode(event(host, args[0]));
        case "set_causecode":
            Event event = event(host, args[0]);
            for (int i = 0; i < 3; i++)
                event.cc[i] = Integer.parseInt(args[i + 1]);
            return causeCode(event);
        case "get_outage":
            return outages(rest);
        case "get_stat":
            return statistics(host, rest);
        case "config_rec":
            return config(host, args);
        case "get_all_emails":
            return String.join("\n", host.emails.keySet());
        case "get_events_for_email":
            return String.join("\n", host.emails.getOrDefault(args[0], new ArrayList<>()));
        case "set_emails_for_event":
            return setEmails(host, rest);
        case "delete_email":
            return host.emails.remove(args[0]) == null ? "No such e-mail address: " + args[0] : "DONE";
        case "print":
        case "email":
            return report(s, host, w[0], args);
        case "email2sun":
            return "Transfer to the vendor support center needs a registered CST";
        default:
            return "Unknown command: " + w[0];
        }
    }

    String children(String path) {
        List<String> children = new ArrayList<>();
        for (Host node : nodes.values()) {
            if (node.path.substring(0, node.path.lastIndexOf('/')).equals(path)) {
                boolean group = node.kind.equals("group");
                children.add(name(node.path) + "|" + (group ? "1|0|0" : node.kind.equals("cst") ? "0|0|1" : "0|1|1"));
            }
        }
        return String.join("\t", children);
    }

    String record(Host host, String[] args) {
        Event event = event(host, args[0]);
        if (args[1].equals("1")) {
            String summary = event.comments.isEmpty() ? "" : event.comments.get(event.comments.size() - 1);
            summary = summary.split("\n")[0].replaceAll("[\t|]", " ").trim();
            return event.number + "\t" + event.name + "\t" + date(event.time) + "\t" + summary + "|" + event.cc[0];
        }
        if (args[1].equals("2"))
            return host.details.getOrDefault(event.number + " " + args[2], "");
        return String.join("\n\n", event.comments);
    }

    Event event(Host host, String number) {
        return host.events.get(Integer.parseInt(number) - host.events.get(0).number);
    }

    Event addEvent(Host host, String name, String comment) {
        Event event = new Event();
        event.number = host.events.get(host.events.size() - 1).number + 1;
        event.time = System.currentTimeMillis();
        event.name = name;
        event.comments.add(comment);
        host.events.add(event);
        return event;
    }

    static String causeCode(Event event) {
        return event.cc[0] + " " + event.cc[1] + " " + event.cc[2];
    }

    /** the outage events of every CST node in the period */
    String outages(String period) {
        StringBuilder sb = new StringBuilder();
        for (Host host : nodes.values()) {
            long[] range = host.kind.equals("cst") ? period(period, host) : null;
            if (range == null)
                continue;
            for (Event e : host.events) {
                if (OUTAGES.contains(e.name) && e.time >= range[0] && e.time < range[1]) {
                    String hierarchy = host.path.substring(2, host.path.lastIndexOf('/'));
                    sb.append(name(host.path)).append('\t').append(hierarchy).append('\t').append(e.number)
                        .append('\t').append(e.name).append('\t').append(date(e.time)).append('\t')
                        .append(causeCode(e).replace(' ', '\t')).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** total, up and down time of the anchored host in the period: down from an outage to its next event */
    String statistics(Host host, String period) {
        if (host == null || !host.kind.equals("cst"))
            return "";
        long[] range = period(period, host);
        if (range == null)
            return "Invalid period: " + period;
        range[0] = Math.max(range[0], host.events.get(0).time);
        long total = Math.max(0, range[1] - range[0]), down = 0;
        for (int i = 0; i < host.events.size(); i++) {
            Event e = host.events.get(i);
            if (OUTAGES.contains(e.name)) {
                long end = i + 1 < host.events.size() ? host.events.get(i + 1).time : System.currentTimeMillis();
                down += Math.max(0, Math.min(end, range[1]) - Math.max(e.time, range[0]));
            }
        }
        return duration(total) + "\t" + duration(total - down) + "\t" + duration(down) + "\t"
            + percent(total - down, total) + "\t" + percent(down, total) + "\t"
            + date(range[0]) + "\t" + date(range[1]);
    }

    /** a CstStatisticsPanel.CHOISES key, or CUSTOM mm/dd/yyyy mm/dd/yyyy, as {from, to} */
    long[] period(String period, Host host) {
        String[] w = period.trim().split("\\s+");
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(), from, to = today.plusDays(1);
        LocalDate week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate month = today.withDayOfMonth(1);
        LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        LocalDate year = today.withDayOfYear(1);
        try {
            switch (w[0]) {
            case "LAST24HRS": return new long[] {now - 24 * 3600000L, now};
            case "INCEPTION": return new long[] {host.events.get(0).time, now};
            case "THISWK": from = week; break;
            case "LASTWK": from = week.minusWeeks(1); to = week; break;
            case "THISMTH": from = month; break;
            case "LASTMTH": from = month.minusMonths(1); to = month; break;
            case "THISQT": from = quarter; break;
            case "LASTQT": from = quarter.minusMonths(3); to = quarter; break;
            case "THISYR": from = year; break;
            case "LASTYR": from = year.minusYears(1); to = year; break;
            case "CUSTOM":
                from = LocalDate.parse(w[1], DAY);
                to = LocalDate.parse(w[2], DAY).plusDays(1);
                break;
            default: return null;
            }
        } catch (RuntimeException badDate) {
            return null;
        }
        return new long[] {millis(from), Math.min(now, millis(to))};
    }

    String config(Host host, String[] args) throws IOException {
        List<String> rows = new ArrayList<>();
        if (args[0].equals("user_data")) {
            for (Map.Entry<String, String> e : host.core.entrySet())
                rows.add(e.getKey() + "\t" + e.getValue());
            return String.join("\n", rows);
        }
        File file = new File(new File(data, name(host.path)), args[0]);
        if (!file.exists())
            return "File not found";
        String category = args.length > 1 ? args[1] : null, sub = args.length > 2 ? args[2] : "0";
        for (String[] row : rows(file)) {
            if (category == null || (row[0].equals(category) && row[1].equals(sub)))
                rows.add(String.join("\t", Arrays.copyOfRange(row, 2, row.length)));
        }
        return String.join("\n", rows);
    }

    String setEmails(Host host, String rest) {
        int quote = rest.lastIndexOf('"');
        String[] parts = rest.substring(rest.indexOf('"') + 1, quote).split("\\|", 2);
        String modified = rest.substring(quote + 1).trim();
        if (!modified.isEmpty())
            host.emails.remove(modified);
        for (String email : parts[1].split(","))
            if (!email.trim().isEmpty())
                host.emails.put(email.trim(), new ArrayList<>(Arrays.asList(parts[0].split("\t"))));
        return "DONE";
    }

    /** writes the report asked for to the destination's file in the outbox */
    String report(Session s, Host host, String media, String[] args) throws IOException {
        String where = args[0], file = args[1];
        StringBuilder sb = new StringBuilder("CST report " + file + " of " + s.anchor + ", "
            + date(System.currentTimeMillis()) + ", by " + s.user + "\n");
        if (file.equals("cst_history")) {
            for (Event e : host.events) {
                if (args.length < 3 || e.number == Integer.parseInt(args[2]))
                    sb.append(e.number + "\t" + e.name + "\t" + date(e.time) + "\tcause code " + causeCode(e) + "\n")
                        .append(String.join("\n", e.comments).replaceAll("(?m)^", "    ")).append('\n');
            }
        } else if (file.startsWith("probe.")) {
            for (int category = 1; category <= 5; category++) {
                if ((Integer.parseInt(args[2]) & (1 << (category - 1))) != 0) {
                    for (String sub : new String[] {"0", "1", "2"})
                        sb.append(config(host, new String[] {file, "" + category, sub})).append('\n');
                }
            }
        } else {
            sb.append(config(host, new String[] {file})).append('\n');
        }
        write(media + "-" + where.replaceAll("[^\\w@.-]", "_") + ".txt", sb.toString());
        return "DONE";
    }

    String submitRegistration() throws IOException {
        List<String> missing = new ArrayList<>();
        for (String need : REGISTRATION_NEEDS)
            if (site.getOrDefault(need, "").trim().isEmpty())
                missing.add(need);
        if (!"Agree".equals(site.get("Agreement Status")))
            missing.add("Agreement Status");
        if (!missing.isEmpty())
            return "Site info missing for a registration request: " + String.join(", ", missing);
        write("registration-request.txt", "To: " + site.get("Primary Sun Contact Email") + "\n"
            + pairs(site).replace('\t', '\n') + "\n");
        return "SUCCESS";
    }

    void write(String name, String text) throws IOException {
        try (FileWriter out = new FileWriter(new File(outbox, name), true)) {
            out.write(text);
        }
    }

    static String pairs(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet())
            sb.append(e.getKey()).append('|').append(e.getValue()).append('\t');
        return sb.toString();
    }

    static void setPairs(Map<String, String> map, String text) {
        for (String pair : text.split("\t")) {
            String[] p = pair.split("\\|", 2);
            if (!p[0].trim().isEmpty())
                map.put(p[0].trim(), p.length > 1 ? p[1].trim() : "");
        }
    }

    static List<String> lines(File file) throws IOException {
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<>();
    }

    static List<String[]> rows(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : lines(file))
            if (!line.trim().isEmpty() && !line.startsWith("#"))
                rows.add(line.split("\t"));
        return rows;
    }

    static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static String date(long millis) {
        return DATE.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String duration(long millis) {
        long s = millis / 1000;
        return String.format("%d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }

    static String percent(long part, long total) {
        return String.format("%.2f", total == 0 ? 0.0 : 100.0 * part / total);
    }
}
