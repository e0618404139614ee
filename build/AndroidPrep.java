/*
 * Build step run by Maven (generate-sources) as
 * `java build/AndroidPrep.java <basedir> <app package> <build dir> <globs of kept-out files to include, or ->`.
 * It does what the Android Gradle plugin would do for a compile-and-test build:
 *  1. links the sources of src/main/java, less the files build/excluded-sources.txt names, into target/app-src;
 *  2. unpacks the AARs: classes into target/classes (test-only AARs: target/test-classes), res/assets/manifest
 *     into target/android/aars, rewriting the res for Debian's aapt (v1);
 *  3. merges the manifests, runs aapt into target/android/resources.ap_ and writes the R classes from R.txt;
 *  4. writes Robolectric's test_config.properties.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int MAX_API = 29;
    static Path base, target, android;
    static String appPackage;
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        appPackage = args[1];
        target = Paths.get(args[2]).toAbsolutePath();
        android = target.resolve("android");
        linkSources(args.length > 3 ? args[3] : "-");
        List<Path> mainAars = readPaths(android.resolve("aars-main.txt"));
        List<Path> allAars = readPaths(android.resolve("aars-all.txt"));
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        deleteTree(classes);
        deleteTree(testClasses);
        deleteTree(android.resolve("aars"));
        deleteTree(android.resolve("app-res"));
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        readFrameworkAttrs();
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : allAars) {
            Path out = unpackAar(aar, mainAars.contains(aar) ? classes : testClasses);
            unpacked.add(out);
        }
        Path appRes = android.resolve("app-res");
        Path srcRes = base.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        else Files.createDirectories(appRes);
        rewriteRes(appRes);
        mergeManifests(unpacked);
        runAapt(unpacked);
        writeR(unpacked);
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + android.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    // ---- 1. sources --------------------------------------------------------------------------------
    static void linkSources(String include) throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("app-src");
        List<PathMatcher> excluded = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("build/excluded-sources.txt"))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            excluded.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
        }
        List<PathMatcher> included = new ArrayList<>();
        for (String g : include.split(",")) if (!g.isBlank() && !g.equals("-")) included.add(FileSystems.getDefault().getPathMatcher("glob:" + g.strip()));
        deleteTree(out);
        int kept = 0, left = 0;
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (excluded.stream().anyMatch(m -> m.matches(rel)) && included.stream().noneMatch(m -> m.matches(rel))) { left++; continue; }
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, f);
                kept++;
            }
        }
        System.out.println("AndroidPrep: " + kept + " source files in the build, " + left + " kept out");
    }

    // ---- 2. AARs -----------------------------------------------------------------------------------
    static Path unpackAar(Path aar, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path out = android.resolve("aars").resolve(name);
        Files.createDirectories(out);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { extractJar(in, classesDir); }
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    if (n.startsWith("res/") && tooNew(n.split("/")[1])) continue;
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        if (Files.isDirectory(out.resolve("res"))) rewriteRes(out.resolve("res"));
        return out;
    }

    static void extractJar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")
                    && !e.getName().startsWith("META-INF/services/")) continue;
            Path dest = dir.resolve(e.getName()).normalize();
            if (!dest.startsWith(dir)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static boolean tooNew(String folder) {
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > MAX_API;
    }

    static void readFrameworkAttrs() throws IOException, InterruptedException {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = attr.matcher(l);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /** Text rewrites that let aapt v1 read resources written for aapt2. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path d : dirs) {
            String n = d.getFileName().toString();
            if (tooNew(n)) { deleteTree(d); continue; }
            if (n.startsWith("navigation")) {
                Path x = res.resolve("xml" + n.substring("navigation".length()));
                Files.createDirectories(x);
                try (Stream<Path> s = Files.list(d)) {
                    for (Path f : (Iterable<Path>) s::iterator) Files.move(f, x.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
                Files.delete(d);
            }
        }
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : xmls) {
            String t = Files.readString(f);
            Matcher m = macro.matcher(t);
            boolean any = false;
            while (m.find()) { macros.put(m.group(1), m.group(2).strip()); any = true; }
            if (any) Files.writeString(f, macro.matcher(t).replaceAll(""));
        }
        Pattern androidAttrFormat = Pattern.compile("<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(/?)>");
        Pattern androidItem = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
        for (Path f : xmls) {
            String t = Files.readString(f), o = t;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                    .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            t = t.replace("<id name=", "<item type=\"id\" name=");
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            if (values) {
                t = t.replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                Matcher m = androidAttrFormat.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String name = m.group(1);
                    String repl = frameworkAttrs.contains(name) ? "<attr name=\"android:" + name + "\"" + ("/".equals(m.group(2)) ? "/>" : ">")
                            : m.group(0);
                    m.appendReplacement(sb, Matcher.quoteReplacement(repl));
                }
                m.appendTail(sb);
                t = sb.toString();
                m = androidItem.matcher(t);
                sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group(0) : ""));
                m.appendTail(sb);
                t = sb.toString();
            } else {
                t = t.replace("\"@id/", "\"@+id/");
            }
            t = t.replace("@navigation/", "@xml/");
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    // ---- 3. manifest, aapt, R ---------------------------------------------------------------------
    static void mergeManifests(List<Path> aars) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Path appManifest = base.resolve("src/main/AndroidManifest.xml");
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        Element application = child(root, "application");
        if (application == null) { application = app.createElement("application"); root.appendChild(application); }
        for (Path aar : aars) {
            Path m = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Element lib = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
            for (Node n = lib.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                String tag = e.getTagName();
                if (tag.equals("application")) {
                    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                        if (c instanceof Element) merge(application, (Element) c);
                } else if (tag.equals("uses-permission") || tag.equals("queries")) {
                    merge(root, e);
                }
            }
        }
        removeToolsNodes(root);
        String xml = toString(app).replace("${applicationId}", appPackage);
        Files.writeString(android.resolve("AndroidManifest.xml"), xml);
    }

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    static void merge(Element into, Element e) {
        String name = e.getAttributeNS(ANDROID_NS, "name");
        for (Node n = into.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(e.getTagName())
                    && ((Element) n).getAttributeNS(ANDROID_NS, "name").equals(name)) {
                Element have = (Element) n;
                String node = have.getAttributeNS(TOOLS_NS, "node");
                if (node.equals("remove") || node.equals("replace")) return;
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element) merge(have, (Element) c);
                return;
            }
        }
        into.appendChild(into.getOwnerDocument().importNode(e, true));
    }

    static void removeToolsNodes(Element e) {
        for (Node n = e.getFirstChild(); n != null; ) {
            Node next = n.getNextSibling();
            if (n instanceof Element) {
                Element c = (Element) n;
                if (c.getAttributeNS(TOOLS_NS, "node").equals("remove")) e.removeChild(c);
                else removeToolsNodes(c);
            }
            n = next;
        }
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue()) && "xmlns".equals(a.getPrefix())) e.removeAttributeNode(a);
        }
    }

    static Element child(Element e, String tag) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) return (Element) n;
        return null;
    }

    static String toString(Document d) throws TransformerException {
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }

    static void runAapt(List<Path> aars) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", android.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", android.resolve("resources.ap_").toString(), "-J", android.resolve("aapt-r").toString(),
                "--output-text-symbols", android.toString(), "-S", android.resolve("app-res").toString()));
        for (Path aar : aars) if (Files.isDirectory(aar.resolve("res"))) { cmd.add("-S"); cmd.add(aar.resolve("res").toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Path aar : aars) if (Files.isDirectory(aar.resolve("assets"))) { cmd.add("-A"); cmd.add(aar.resolve("assets").toString()); }
        Files.createDirectories(android.resolve("aapt-r"));
        Files.writeString(android.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void writeR(List<Path> aars) throws IOException {
        Path out = target.resolve("generated-sources/r");
        deleteTree(out);
        // type -> name -> line ("int 0x7f..." or "int[] { ... }")
        Map<String, String> table = new LinkedHashMap<>();
        for (String l : Files.readAllLines(android.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            table.put(p[1] + " " + p[2], p[0] + " " + p[3]);
            if (p[1].equals("xml") && isNavigation(p[2])) table.put("navigation " + p[2], p[0] + " " + p[3]);
        }
        Map<String, String> all = new LinkedHashMap<>();
        table.forEach((k, v) -> all.put(k, v.substring(0, v.indexOf(' '))));
        writeRClass(out, appPackage, all, table, true);
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (Path aar : aars) {
            Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            Map<String, String> keys = new LinkedHashMap<>();
            for (String l : Files.readAllLines(rtxt)) {
                String[] p = l.split(" ", 4);
                if (p.length >= 3) keys.put(p[1] + " " + p[2], p[0]);
            }
            writeRClass(out, m.group(1), keys, table, false);
        }
    }

    static Set<String> navigationNames;

    static boolean isNavigation(String name) throws IOException {
        if (navigationNames == null) {
            navigationNames = new HashSet<>();
            Path nav = base.resolve("src/main/res/navigation");
            if (Files.isDirectory(nav)) try (Stream<Path> s = Files.list(nav)) {
                s.forEach(f -> navigationNames.add(f.getFileName().toString().replaceAll("\\.xml$", "")));
            }
        }
        return navigationNames.contains(name);
    }

    static void writeRClass(Path out, String pkg, Map<String, String> keys, Map<String, String> table, boolean isFinal) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        String mod = isFinal ? "public static final " : "public static ";
        for (String key : keys.keySet()) {
            String[] k = key.split(" ");
            String v = table.get(key);
            StringBuilder sb = types.computeIfAbsent(k[0], t -> new StringBuilder());
            if (keys.get(key).equals("int[]")) {
                String body = v == null ? "{ }" : v.substring("int[] ".length());
                sb.append("    ").append(mod).append("int[] ").append(k[1]).append(" = ").append(body).append(";\n");
            } else {
                String id = v == null ? "0" : v.substring(v.indexOf(' ') + 1);
                sb.append("    ").append(mod).append("int ").append(k[1]).append(" = ").append(id).append(";\n");
            }
        }
        StringBuilder src = new StringBuilder("/* Generated by build/AndroidPrep.java from aapt's R.txt. */\npackage ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        src.append("}\n");
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src.toString());
    }

    // ---- helpers ------------------------------------------------------------------------------------
    static List<Path> readPaths(Path f) throws IOException {
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).strip();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path d = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(d);
                else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
