/*
 * Runs once per build as a command: every archive in target/aar-files is unpacked under
 * target/aar/<name>, its jars are merged into target/classes, and its res tree is rewritten into
 * target/aar-res/<name> by rewriteRes, which hands inline blocks to extractInline and write. The
 * library names are then ranked by ORDER and passed to a single aapt package run. readSymbols
 * loads the R.txt from that run so that writeLibraryR can give every library's R the app's final
 * values. Each step needs the previous one's output: aapt reads the rewritten directories, and the
 * library classes read aapt's symbols. So a failure stops everything after it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build helper, run by Maven before compiling (see build-notes): unpacks the AARs that
 * copy-dependencies put in target/aar-files, makes their resources readable by Debian's aapt v1
 * (API 29), runs aapt for the app's R and resource package, writes each library's R from its
 * R.txt, and points Robolectric at the manifest and the resource package.
 * Arguments: project dir, app package, framework-res.apk.
 */
public class AarPrep {
    /**
     * Namespace of android: attributes; extractInline sets the moved reference on the parent
     * element in this namespace.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Namespace whose attr elements extractInline pulls out, matched by URI in the DOM search.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Rank used for the -S list. A name is the archive file name minus .aar. Names not listed here
     * sort after all listed ones and keep their alphabetical order from the directory listing,
     * because List.sort is stable.
     */
    static final List<String> ORDER = List.of("material", "exoplayer-ui", "exoplayer-core", "constraintlayout",
            "appcompat", "appcompat-resources", "recyclerview", "viewpager2", "fragment", "activity",
            "coordinatorlayout", "drawerlayout", "transition", "cardview", "media", "core");

    public static void main(String[] args) throws Exception {
        // Arguments are positional; fewer than three ends the run with
        // ArrayIndexOutOfBoundsException before anything is written.
        Path base = Paths.get(args[0]), target = base.resolve("target");
        String pkg = args[1], framework = args[2];
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<String> names = new ArrayList<>();
        try (Stream<Path> s = Files.list(target.resolve("aar-files"))) {
            // Sorting makes the unpack order repeatable, and with it which jar's file wins when
            // two carry the same path. A missing aar-files directory makes Files.list throw.
            for (Path aar : s.sorted().collect(Collectors.toList())) {
                // Only a trailing .aar is stripped, e.g. core.aar becomes core.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = target.resolve("aar").resolve(name);
                unzip(aar, dir);
                for (Path jar : jars(dir)) unzip(jar, classes);
                // rewriteRes writes nothing for a library without res, which is why the -S loop
                // below checks that the directory exists.
                rewriteRes(dir.resolve("res"), target.resolve("aar-res").resolve(name));
                names.add(name);
            }
        }
        // Example: appcompat, core, foo get keys 4, 15 and 16 (ORDER.size()), so they stay in that
        // order.
        names.sort(Comparator.comparingInt(n -> ORDER.contains(n) ? ORDER.indexOf(n) : ORDER.size()));
        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("r-symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -J plus -m puts the app's R.java into package directories under gen, and
        // --output-text-symbols writes R.txt into r-symbols. The app's own res is the first -S,
        // and the ranked library directories follow it.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--no-crunch", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String n : names) {
            // Only libraries whose res was rewritten get an -S, still in ranked order.
            if (Files.isDirectory(target.resolve("aar-res").resolve(n))) {
                cmd.add("-S");
                cmd.add(target.resolve("aar-res").resolve(n).toString());
            }
        }
        // Assets are optional; without the directory no -A is passed.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // inheritIO sends aapt's output to this console; waitFor blocks until aapt exits.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the run before any library R or the test config is written; files
        // from earlier steps stay in place.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Keys such as id/foo map to the values aapt assigned for the merged app.
        Map<String, String> ids = readSymbols(symbols.resolve("R.txt"));
        // Only libraries with a non-empty R.txt and a package other than pkg get an R.java; the
        // rest return early.
        for (String n : names) writeLibraryR(target.resolve("aar").resolve(n), ids, gen, pkg);
        // Three properties point tests at the source manifest, resources.ap_ and the app package;
        // the file is rewritten on every run.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    /**
     * Collects classes.jar if present, plus every .jar directly inside libs with no recursion; the
     * libs entries follow Files.list order.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(out::add);
            }
        }
        return out;
    }

    /**
     * Extracts every entry except those under META-INF into to and overwrites existing files, so a
     * later archive replaces same-named files from an earlier one.
     */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // normalize folds .. segments, so an entry such as ../x ends up outside to and the
                // next check skips it.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are created here because an archive need not list directory entries
                    // before its files.
                    Files.createDirectories(out.getParent());
                    // Files.copy reads only the current entry's bytes from the zip stream.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites a library's res/ so that aapt v1 against API 29 accepts it (build-notes, section 2). */
    static void rewriteRes(Path res, Path out) throws Exception {
        // A library without res yields no output directory.
        if (!Files.isDirectory(res)) return;
        Map<String, String> macros = new HashMap<>();
        // Matches only macros whose definition and value sit on one line with no < in the value.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        // The first pass reads xml in every folder, so a reference resolves wherever its macro is
        // defined. If two files define the same name, the one later in walk order wins.
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            // Example: values-v31 and values-night-v31 are skipped; values-v29 and drawable-v21
            // are kept. Folders without a -vN qualifier always pass.
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            Path dest = out.resolve(res.relativize(f));
            Files.createDirectories(dest.getParent());
            // Non-xml files such as images are copied byte for byte.
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            // Definitions are dropped, and a reference is replaced only when a quote or < follows
            // it. Example: with macro m_text = @string/title, android:text="@macro/m_text" becomes
            // android:text="@string/title".
            String xml = macro.matcher(Files.readString(f)).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                xml = xml.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
            // Applies to every values folder, qualified or not. id declarations become item
            // type="id", and dimens whose value ends in % become item type="dimen". android:lStar
            // attr entries vanish. Other android: attr entries keep only their name, e.g. <attr
            // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
            if (folder.startsWith("values")) {
                xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>")
                        .replaceAll("(?s)<attr [^>]*?name=\"android:lStar\"[^>]*?(/>|(?<!/)>.*?</attr>)", "")
                        .replaceAll("<attr [^>]*?name=\"(android:[^\"]+)\"[^>]*?/>", "<attr name=\"$1\"/>")
                        .replaceAll("(?s)<attr [^>]*?name=\"(android:[^\"]+)\"[^>]*?(?<!/)>.*?</attr>", "<attr name=\"$1\"/>");
            } else {
                // Every reference becomes a declaration too. @+id/ and @android:id/ are untouched
                // because neither contains the text @id/.
                xml = xml.replaceAll("@id/", "@+id/");
            }
            Files.writeString(dest, xml);
            // A plain substring check on the prefix decides whether the DOM pass runs; that pass
            // rewrites dest in place after this write.
            if (xml.contains("aapt:attr")) extractInline(dest);
        }
    }

    /** Moves each inline {@code <aapt:attr>} child into its own file beside its parent (rule h). */
    static void extractInline(Path file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        String stem = file.getFileName().toString().replaceAll("\\.xml$", "");
        // The resource type is the folder name before its first dash, e.g. drawable-v24 gives
        // drawable, and goes into the reference set on the parent.
        String type = file.getParent().getFileName().toString().split("-")[0];
        // The list is live and in document order, so removing an element changes it.
        NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        // Walking backwards means each removal only shifts entries already handled. A nested block
        // is also extracted before its enclosing one, so the outer copy already holds the
        // reference.
        for (int i = list.getLength() - 1; i >= 0; i--) {
            Element attr = (Element) list.item(i);
            Element child = null;
            for (Node n = attr.getFirstChild(); n != null; n = n.getNextSibling()) {
                // Keeps the last element child; text and comment nodes are passed over.
                if (n instanceof Element) child = (Element) n;
            }
            // Example: stem avd with two blocks writes avd__aapt1.xml, then avd__aapt0.xml; the
            // index is the block's document position.
            String name = stem + "__aapt" + i;
            Document part = f.newDocumentBuilder().newDocument();
            Element root = (Element) part.importNode(child, true);
            part.appendChild(root);
            // Copies the root's xmlns declarations so prefixes inside the moved subtree still
            // resolve in the standalone file; declarations on inner elements are not copied.
            NamedNodeMap decls = doc.getDocumentElement().getAttributes();
            for (int j = 0; j < decls.getLength(); j++) {
                Attr a = (Attr) decls.item(j);
                if (a.getName().startsWith("xmlns:")) root.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
            }
            write(part, file.resolveSibling(name + ".xml"));
            String attrName = attr.getAttribute("name");
            ((Element) attr.getParentNode()).setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + name);
            attr.getParentNode().removeChild(attr);
        }
        // The original file is rewritten once, after all blocks have been moved.
        write(doc, file);
    }

    /**
     * Identity transform of the whole document to UTF-8, replacing any existing file.
     */
    static void write(Document doc, Path to) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream out = Files.newOutputStream(to)) {
            t.transform(new DOMSource(doc), new StreamResult(out));
        }
    }

    /** type/name -> value, from an R.txt ("int id foo 0x7f..", "int[] styleable X { .. }"). */
    static Map<String, String> readSymbols(Path txt) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(txt)) {
            // The limit of 4 keeps a styleable array's whole brace list in one value. Example:
            // int[] styleable View { 0x1, 0x2 } gives key styleable/View and value { 0x1, 0x2 }.
            // Shorter lines are dropped, and a repeated key keeps the last value.
            String[] p = line.split(" ", 4);
            if (p.length == 4) map.put(p[1] + "/" + p[2], p[3]);
        }
        return map;
    }

    static void writeLibraryR(Path aar, Map<String, String> ids, Path gen, String appPkg) throws IOException {
        Path txt = aar.resolve("R.txt");
        // Libraries with a missing or empty R.txt get no class.
        if (!Files.exists(txt) || Files.size(txt) == 0) return;
        // Takes the first package attribute in the library manifest. It returns when there is none
        // or when it equals the app package passed in.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
        if (!m.find() || m.group(1).equals(appPkg)) return;
        String pkg = m.group(1);
        // A TreeMap emits the nested classes in type-name order; fields inside each class keep
        // R.txt order.
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(txt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 3) continue;
            String value = ids.get(p[1] + "/" + p[2]);
            // Styleable index fallback: View_android_focusable is looked up as
            // styleable/View_focusable. replace acts on every _android_ in the name.
            if (value == null && p[0].equals("int") && p[1].equals("styleable") && p[2].contains("_android_")) {
                value = ids.get("styleable/" + p[2].replace("_android_", "_"));
            }
            // Symbols the app's R.txt lacks still compile: arrays get an empty initializer and
            // ints get 0.
            if (value == null) value = p[0].equals("int[]") ? "{ }" : "0";
            // Each line reuses the R.txt type, so int entries become compile-time constants and
            // int[] entries become static arrays.
            byType.computeIfAbsent(p[1], k -> new ArrayList<>())
                    .add("    public static final " + p[0] + " " + p[2] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            e.getValue().forEach(l -> sb.append(l).append('\n'));
            sb.append("  }\n");
        }
        // Example: androidx.core goes to gen/androidx/core/R.java. The file is overwritten each
        // run, and two libraries with the same package write the same file, the later one in
        // ranked order remaining.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n").toString(), StandardCharsets.UTF_8);
    }
}
