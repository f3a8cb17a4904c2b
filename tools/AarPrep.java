/*
 * Prepares resources and classes for a build from command-line options, in one fixed run of
 * `main`. All options live in the static `opts` map, which the helpers read through `path`. A
 * SHA-256 stamp over the options and the input files lets a repeat run stop early. Each numbered
 * step feeds the next: unpacked AAR directories supply jars, `res`, `assets` and `R.txt`, and the
 * shared `macros` and `ids` collections span every adapted resource tree. The supplement APK is
 * built before the main aapt call that links against it, and that call's `R.txt` supplies the
 * final ids for every generated R class.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The build's resource step, run by maven-antrun-plugin in generate-sources.
 * Unpacks the AAR dependencies (classes into target/classes or, for test-only AARs, target/test-classes;
 * pre-AndroidX ones through Jetifier), adapts their res/ to Debian's aapt v1, runs aapt over the app's and the
 * AARs' resources into one resource APK, writes the R classes with final ids, and Robolectric's test_config.properties.
 */
public class AarPrep {

    /**
     * Namespace URI of inline `aapt:attr` elements. `adaptRes` looks for it as plain text, while
     * `extractFrom` compares it with a parsed element's namespace.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Matches slash-separated class names in raw class-file bytes, with `$` for inner classes, for
     * example `android/support/v4/app/Fragment`; that is the form `classNames` yields.
     */
    static final Pattern SUPPORT_REF = Pattern.compile("android/support/[A-Za-z0-9_/$]+");
    /**
     * Group 1 is the macro name, dots allowed; used both in resource text and inside macro bodies.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * DOTALL lets a macro body span lines, and the lazy body stops at the first closing tag. Group
     * 1 is the name and group 2 the raw body.
     */
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

    /**
     * Filled once by `main` and read afterwards by `path`, `stamp` (which hashes every entry) and
     * the jetify switch.
     */
    static Map<String, String> opts = new HashMap<>();
    /**
     * Executable used by `run` callers and by the dump in `frameworkSupplement`; `main` sets it
     * before any of them run.
     */
    static String aapt = "aapt";

    public static void main(String[] args) throws Exception {
        // Arguments are read in pairs with a leading `--` stripped, so `--out target/x` becomes
        // key `out`. An unpaired last argument is ignored, and a repeated key keeps its last
        // value.
        for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        aapt = opts.getOrDefault("aapt", "aapt");
        // `path` throws for any missing required option, so every one is checked before any file
        // is touched.
        Path out = path("out"), gen = path("gen"), classes = path("classes"), testClasses = path("test-classes");
        Path manifest = path("manifest"), res = path("res"), assets = path("assets");
        // Both lists split on the platform path separator; the empty default yields an empty list.
        List<Path> aarsAll = paths(opts.getOrDefault("aars-all", "")), aarsMain = paths(opts.getOrDefault("aars-main", ""));
        Path config = testClasses.resolve("com/android/tools/test_config.properties");

        // The early exit also needs the marker inside `classes` and the Robolectric config. This
        // covers those directories being cleaned while `out` and its stamp survive.
        String stamp = stamp(aarsAll, aarsMain, manifest, res, assets);
        Path stampFile = out.resolve("stamp.txt");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(classes.resolve(".aarprep")) && Files.exists(config)) {
            System.out.println("[aar-prep] up to date");
            return;
        }
        // `out` is wiped as a whole so adapted resources and jetified jars of AARs no longer
        // listed cannot linger; `classes` and `test-classes` are not wiped.
        deleteTree(out);
        Files.createDirectories(out);

        // 1. unpack every AAR; main ones feed the resources and target/classes, test-only ones target/test-classes
        Map<String, Path> unpacked = new LinkedHashMap<>();
        for (Path aar : aarsAll) {
            // The key is the file name without `.aar`. AARs with equal file names share one
            // directory and one map entry, the later one's contents winning.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = out.resolve("aars").resolve(name);
            unzip(aar, dir);
            unpacked.put(name, dir);
        }
        // Derived in the same way as the keys of `unpacked`, so `contains` lookups line up.
        Set<String> mainNames = aarsMain.stream().map(p -> p.getFileName().toString().replaceFirst("\\.aar$", ""))
                .collect(Collectors.toSet());
        Set<String> defined = new TreeSet<>();
        // Built from every jar of every AAR, main and test-only, before any jetify decision. A
        // support class shipped by any AAR therefore counts as defined.
        for (Path dir : unpacked.values()) for (Path jar : jars(dir)) defined.addAll(classNames(jar));
        for (Map.Entry<String, Path> e : unpacked.entrySet()) {
            // AARs listed only in `aars-all` go to `test-classes`.
            Path target = mainNames.contains(e.getKey()) ? classes : testClasses;
            for (Path jar : jars(e.getValue())) {
                Path use = jar;
                // Only the exact value `true` (the default) enables Jetifier; any other value
                // extracts every jar as is.
                if (opts.getOrDefault("jetify", "true").equals("true") && needsJetifier(jar, defined)) {
                    // Prefixed with the AAR name, so equally named `libs/` jars from different
                    // AARs get separate jetified copies.
                    use = out.resolve("jetified").resolve(e.getKey() + "-" + jar.getFileName());
                    jetify(jar, use);
                    System.out.println("[aar-prep] jetified " + e.getKey() + "/" + jar.getFileName());
                }
                // Extraction replaces existing files, so a class present in several AARs ends up
                // as the copy from the later one in `aars-all` order.
                extractClasses(use, target);
            }
        }
        // Created in case no AAR contributed a class, so the marker can still be written.
        Files.createDirectories(classes);
        Files.writeString(classes.resolve(".aarprep"), stamp);

        // 2. the AARs' res/, adapted to aapt v1
        List<Path> resDirs = new ArrayList<>();
        // Macros from every main AAR are gathered before any tree is adapted, because a macro may
        // be used in a library other than the one defining it. A later definition of the same name
        // replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        for (String name : unpacked.keySet()) {
            Path r = unpacked.get(name).resolve("res");
            if (mainNames.contains(name) && Files.isDirectory(r)) collectMacros(r, macros);
        }
        // Sorted and deduplicated. It is filled by `adaptRes` for the AARs and by `collectIds` for
        // the app, then emitted once below.
        Set<String> ids = new TreeSet<>();
        for (String name : unpacked.keySet()) {
            Path r = unpacked.get(name).resolve("res");
            if (!mainNames.contains(name) || !Files.isDirectory(r)) continue;
            Path adapted = out.resolve("res").resolve(name);
            adaptRes(r, adapted, macros, ids);
            resDirs.add(adapted);
        }
        // The app's own id references join the set, so every id used anywhere gets a declaration.
        if (Files.isDirectory(res)) collectIds(res, ids);
        // The generated `ids.xml` goes into its own res directory, which is passed to aapt as the
        // last `-S`. Names are written without escaping.
        Path idsRes = out.resolve("ids/res");
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), idsXml.append("</resources>\n"));

        // 3. framework resources newer than Debian's API-29 framework-res
        Path supplement = frameworkSupplement(out);

        // 4. assets: the AARs', then the app's on top
        Path mergedAssets = out.resolve("assets");
        // The AARs' assets are merged in map order, with later files replacing earlier ones at the
        // same path; the app's are copied last so its files win.
        for (String name : unpacked.keySet()) {
            Path a = unpacked.get(name).resolve("assets");
            if (mainNames.contains(name) && Files.isDirectory(a)) copyTree(a, mergedAssets);
        }
        if (Files.isDirectory(assets)) copyTree(assets, mergedAssets);

        // 5. aapt over the app first (it wins), then the AARs, last the ids
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", path("framework-res").toString(), "-I", supplement.toString(),
                "-J", out.resolve("r-aapt").toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.toString()));
        // aapt's `-J` target must exist before the call.
        Files.createDirectories(out.resolve("r-aapt"));
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        cmd.addAll(List.of("-S", idsRes.toString()));
        if (Files.isDirectory(mergedAssets)) cmd.addAll(List.of("-A", mergedAssets.toString()));
        // `run` throws on a nonzero exit, so the R-class step only runs after a successful
        // package.
        run(cmd, out.resolve("aapt.log"));

        // 6. R classes: the app's with every symbol, each library's with its own symbols, all with the same final ids
        Map<String, String> symbols = readSymbols(out.resolve("R.txt"));
        // Cleared so R classes of packages no longer present do not survive.
        deleteTree(gen);
        String appPackage = manifestPackage(manifest);
        writeR(gen, appPackage, symbols, symbols.keySet());
        Map<String, Set<String>> libraryKeys = new TreeMap<>();
        for (String name : unpacked.keySet()) {
            Path dir = unpacked.get(name);
            Path rTxt = dir.resolve("R.txt");
            // Skipped: test-only AARs, and those lacking either `R.txt` or a manifest.
            if (!mainNames.contains(name) || !Files.exists(rTxt) || !Files.exists(dir.resolve("AndroidManifest.xml"))) continue;
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // The app's R already holds every symbol, and a second write to the same path would
            // replace it with a subset.
            if (pkg.equals(appPackage)) continue;
            // Only the names come from the library's `R.txt`; `writeR` takes the values from the
            // app-wide map and drops names aapt did not emit. AARs sharing a package merge into
            // one key set.
            Set<String> keys = readSymbols(rTxt).keySet();
            if (!keys.isEmpty()) libraryKeys.computeIfAbsent(pkg, k -> new TreeSet<>()).addAll(keys);
        }
        for (Map.Entry<String, Set<String>> e : libraryKeys.entrySet()) writeR(gen, e.getKey(), symbols, e.getValue());

        // 7. Robolectric's configuration
        Files.createDirectories(config.getParent());
        // Absolute paths keep the properties valid whatever working directory the tests run in.
        Files.writeString(config, "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
        // Written last, after `out` was wiped at the start, so a run that fails midway leaves no
        // matching stamp and the next run starts over.
        Files.writeString(stampFile, stamp);
        // The `+ 1` counts the app's own R class.
        System.out.println("[aar-prep] " + unpacked.size() + " AARs, " + symbols.size() + " resource symbols, R for "
                + (libraryKeys.size() + 1) + " packages");
    }

    // ---------------------------------------------------------------------------------------------- inputs

    static Path path(String key) {
        // Required option; the message names the flag as it is written on the command line.
        String v = opts.get(key);
        if (v == null) throw new IllegalArgumentException("missing --" + key);
        return Paths.get(v);
    }

    static List<Path> paths(String list) {
        List<Path> result = new ArrayList<>();
        // Blank segments are skipped and each path trimmed, so `a.aar::b.aar` yields two entries.
        for (String s : list.split(File.pathSeparator)) if (!s.isBlank()) result.add(Paths.get(s.trim()));
        return result;
    }

    /**
     * Hashes the sorted options, so the order of arguments does not matter, then the AARs, the
     * manifest, the optional `self` path and every file under `res` and `assets` in sorted order.
     * Each file contributes its path, size and modification time, not its contents. A missing file
     * contributes only its path.
     */
    static String stamp(List<Path> aarsAll, List<Path> aarsMain, Path manifest, Path res, Path assets) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (String key : new TreeSet<>(opts.keySet())) md.update((key + "=" + opts.get(key) + "\n").getBytes(StandardCharsets.UTF_8));
        List<Path> files = new ArrayList<>(aarsAll);
        files.add(manifest);
        if (opts.containsKey("self")) files.add(path("self"));
        for (Path dir : List.of(res, assets)) if (Files.isDirectory(dir)) try (Stream<Path> s = Files.walk(dir)) {
            s.filter(Files::isRegularFile).sorted().forEach(files::add);
        }
        for (Path f : files) {
            md.update(f.toString().getBytes(StandardCharsets.UTF_8));
            if (Files.exists(f)) md.update((Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis()).getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder sb = new StringBuilder();
        // Lowercase hex of the 32 digest bytes, 64 characters in all, compared as text with
        // `stamp.txt`.
        for (byte b : md.digest()) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String manifestPackage(Path manifest) throws IOException {
        // A regex over the raw manifest text rather than an XML parse; the first `package="..."`
        // anywhere in the file wins, and a manifest without one fails.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // ---------------------------------------------------------------------------------------------- classes

    static List<Path> jars(Path aarDir) throws IOException {
        List<Path> result = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) result.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(result::add);
        }
        return result;
    }

    static Set<String> classNames(Path jar) throws IOException {
        Set<String> names = new TreeSet<>();
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            // Drops the six-character `.class` suffix, so `a/b/C$D.class` becomes `a/b/C$D`,
            // matching the form `SUPPORT_REF` finds.
            zip.stream().map(ZipEntry::getName).filter(n -> n.endsWith(".class"))
                    .forEach(n -> names.add(n.substring(0, n.length() - 6)));
        }
        return names;
    }

    /** A jar needs Jetifier when it refers to an android.support class that no AAR defines. */
    static boolean needsJetifier(Path jar, Set<String> defined) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : zip.stream().filter(e -> e.getName().endsWith(".class")).collect(Collectors.toList())) {
                try (InputStream in = zip.getInputStream(e)) {
                    // ISO-8859-1 maps every byte to one char, so any class file decodes without
                    // error and ASCII names in its constant pool appear intact.
                    Matcher m = SUPPORT_REF.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
                    while (m.find()) if (!defined.contains(m.group())) return true;
                }
            }
        }
        return false;
    }

    static void jetify(Path in, Path out) throws IOException {
        // Jetifier writes to `out/jetified`, which may not exist yet for the first jar.
        Files.createDirectories(out.getParent());
        // Uses Jetifier's default configuration; the flags are passed positionally as shown.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        // Transforms exactly the one jar into `out`.
        processor.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
    }

    static void extractClasses(Path jar, Path target) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                String n = e.getName();
                // `&&` binds tighter than `||`: directory entries are skipped, as is all of
                // `META-INF` except `META-INF/services`, whose service registrations are kept.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
                Path dest = target.resolve(n);
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------- resources

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : files(res)) {
            // Only XML files in a `values*` folder are scanned, for example
            // `values-v21/macros.xml`.
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            Matcher m = MACRO_DEF.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static String resolveMacro(String name, Map<String, String> macros, int depth) {
        String v = macros.get(name);
        if (v == null || depth > 10) return "@macro/" + name;
        Matcher m = MACRO_REF.matcher(v);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(resolveMacro(m.group(1), macros, depth + 1)));
        m.appendTail(sb);
        return sb.toString();
    }

    static void collectIds(Path res, Set<String> ids) throws IOException {
        // Scans every XML file in the tree, layouts included, not just the `values` folders.
        for (Path f : files(res)) if (f.toString().endsWith(".xml")) {
            Matcher m = ID_REF.matcher(Files.readString(f));
            while (m.find()) ids.add(m.group(1));
        }
    }

    /** Copies one AAR's res/ with the changes aapt v1 needs (see build notes §4). */
    static void adaptRes(Path from, Path to, Map<String, String> macros, Set<String> ids) throws Exception {
        for (Path f : files(from)) {
            // Going through `toString` keeps the same relative path, for example
            // `drawable-v21/x.xml`, under the destination root.
            Path dest = to.resolve(from.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f);
            Matcher mm = MACRO_REF.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(resolveMacro(mm.group(1), macros, 0)));
            mm.appendTail(sb);
            text = sb.toString();
            Matcher im = ID_REF.matcher(text);
            while (im.find()) ids.add(im.group(1));
            if (dest.getParent().getFileName().toString().startsWith("values")) {
                // Definitions are removed because every use was already expanded above.
                text = MACRO_DEF.matcher(text).replaceAll("");
                // Both the self-closing and the empty-element form of `<id name="x">` become
                // `<item type="id" name="x"/>`.
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Both attribute orders are covered, so `<attr format="color"
                // name="android:textColor"` becomes `<attr name="android:textColor"`; `attr`
                // elements outside the `android:` prefix keep their format.
                text = text.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                text = text.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                // A dimen holding a bare number with an optional `%` or `%p` becomes a fraction
                // item. For example, `<dimen name="w">50%</dimen>` becomes `<item type="dimen"
                // format="fraction" name="w">50%</item>`; `0.5` without a unit also matches.
                text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                Files.writeString(dest, text);
            } else if (text.contains(AAPT_NS)) {
                extractInlineResources(text, dest);
            } else {
                Files.writeString(dest, text);
            }
        }
    }

    /** Moves each {@code <aapt:attr>} inline resource into a file of its own and refers to it, as aapt2 does. */
    static void extractInlineResources(String text, Path dest) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(text)));
        // `qualifiers` strips the leading lowercase folder type, so `drawable-v24` gives `-v24`
        // and `layout` gives an empty string. `res` is the adapted tree's root.
        String base = dest.getFileName().toString().replaceFirst("\\.xml$", "");
        String qualifiers = dest.getParent().getFileName().toString().replaceFirst("^[a-z]+", "");
        Path res = dest.getParent().getParent();
        // A one-element array shares a single counter across all recursion levels, so every
        // extracted file of this source gets a distinct number.
        int[] counter = {0};
        extractFrom(doc.getDocumentElement(), doc, base, qualifiers, res, counter);
        // The source file is rewritten after its inline elements were replaced by references.
        write(doc, dest);
    }

    /**
     * Walks the tree depth-first, replacing each `aapt:attr` child of `el` with an attribute of
     * the same name that refers to a new file holding the child's content.
     */
    static void extractFrom(Element el, Document doc, String base, String qualifiers, Path res, int[] counter) throws Exception {
        // Children are copied first because removing a node while following `getNextSibling` would
        // lose the walk's position.
        List<Element> children = new ArrayList<>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) children.add((Element) n);
        for (Element child : children) {
            if (AAPT_NS.equals(child.getNamespaceURI()) && "attr".equals(child.getLocalName())) {
                Element content = null;
                // The last element child is taken as the content. If there is none, the
                // `aapt:attr` element is only removed, with no attribute added.
                for (Node n = child.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) content = (Element) n;
                String attr = child.getAttribute("name");
                el.removeChild(child);
                if (content == null) continue;
                String type = inlineType(attr, content.getLocalName() != null ? content.getLocalName() : content.getTagName());
                // The counter is post-incremented, so a file `icon.xml` yields `icon__0`,
                // `icon__1`, and so on.
                String name = base + "__" + counter[0]++;
                Document sub = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                // A deep copy into a fresh document becomes the root of the extracted file.
                Element root = (Element) sub.importNode(content, true);
                sub.appendChild(root);
                // Copies the root's namespace declarations, except aapt's, so prefixes such as
                // `android:` still resolve in the new file.
                NamedNodeMap rootAttrs = doc.getDocumentElement().getAttributes();
                for (int i = 0; i < rootAttrs.getLength(); i++) {
                    Attr a = (Attr) rootAttrs.item(i);
                    if (a.getName().startsWith("xmlns") && !a.getValue().equals(AAPT_NS)) root.setAttribute(a.getName(), a.getValue());
                }
                // Recursing with the new name as base handles nested inline resources. With the
                // shared counter, a nested one inside `icon__0` becomes `icon__0__1`.
                extractFrom(root, sub, name, qualifiers, res, counter);
                // The folder is the chosen type plus the source's qualifiers, for example
                // `animator-v24/icon__2.xml`.
                Path file = res.resolve(type + qualifiers).resolve(name + ".xml");
                Files.createDirectories(file.getParent());
                write(sub, file);
                // The attribute's prefix is looked up among the document root's `xmlns`
                // declarations. An unprefixed or undeclared name gets no namespace, so
                // `android:drawable` is set as `@drawable/icon__0` in the android namespace.
                String prefix = attr.contains(":") ? attr.substring(0, attr.indexOf(':')) : null;
                String uri = prefix == null ? null : doc.getDocumentElement().getAttribute("xmlns:" + prefix);
                el.setAttributeNS(uri == null || uri.isEmpty() ? null : uri, attr, "@" + type + "/" + name);
            } else {
                extractFrom(child, doc, base, qualifiers, res, counter);
            }
        }
        // Runs only for the outermost element, after all children were handled, since by then no
        // `aapt:` prefix remains.
        if (el == doc.getDocumentElement()) el.removeAttribute("xmlns:aapt");
    }

    /**
     * Checks run in order: animator tags or an `:animation` attribute first, then interpolators,
     * then a `selector` on a color-like attribute, and drawable otherwise. `app:backgroundTint`
     * with a selector gives `color`, while `android:tint` ends in lowercase `tint` and falls
     * through to `drawable`.
     */
    static String inlineType(String attr, String tag) {
        if (attr.endsWith(":animation") || tag.equals("objectAnimator") || tag.equals("set") || tag.equals("animator")
                || tag.equals("propertyValuesHolder")) return "animator";
        if (attr.endsWith(":interpolator") || tag.endsWith("Interpolator")) return "interpolator";
        if (tag.equals("selector") && (attr.endsWith("Color") || attr.endsWith(":color") || attr.endsWith("Tint"))) return "color";
        return "drawable";
    }

    static void write(Document doc, Path file) throws Exception {
        // An identity transform with UTF-8 output and no indentation.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(file.toFile()));
    }

    /** A small "android" package with the framework resources of API 30-35 that Debian's API-29 framework-res lacks. */
    static Path frameworkSupplement(Path out) throws Exception {
        Path dir = out.resolve("fwext");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Set<String> existing = new TreeSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        // Group 1 is the eight-digit hex id, group 2 the type and group 3 the entry name.
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z]+)/(\\S+):");
        Process p = new ProcessBuilder(aapt, "dump", "resources", path("framework-res").toString()).redirectErrorStream(true).start();
        for (String line : new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
            Matcher m = spec.matcher(line);
            if (!m.find()) continue;
            existing.add(m.group(2) + "/" + m.group(3));
            // The type id is the id's third byte. For example, `0x01040000` shifted right by 16
            // and masked gives `0x04`.
            typeIds.put(m.group(2), (Integer.parseUnsignedInt(m.group(1), 16) >> 16) & 0xff);
        }
        // The output was already read to the end before waiting, and the exit code is not checked
        // here.
        p.waitFor();
        // One placeholder declaration per supported type; `%<s` reuses the name as the string's
        // value. Other types are never declared.
        Map<String, String> declare = Map.of("attr", "<attr name=\"%s\"/>", "color", "<color name=\"%s\">#ff000000</color>",
                "dimen", "<dimen name=\"%s\">0dp</dimen>", "string", "<string name=\"%s\">%<s</string>",
                "id", "<item type=\"id\" name=\"%s\"/>", "integer", "<integer name=\"%s\">0</integer>",
                "bool", "<bool name=\"%s\">false</bool>", "drawable", "<drawable name=\"%s\">#00000000</drawable>");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The platform class loader as parent means `android.R` resolves only from the
        // `android-all` jar, and `false` loads classes without initializing them.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{path("android-all").toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
            for (String type : new TreeSet<>(declare.keySet())) {
                Integer typeId = typeIds.get(type);
                // A type that does not appear in the dump has no type id to compare against, so it
                // is skipped.
                if (typeId == null) continue;
                Class<?> c;
                try {
                    c = Class.forName("android.R$" + type, false, cl);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Field[] fields = c.getDeclaredFields();
                // Sorting by name makes `public.xml`, and so the stamped output, the same on every
                // run.
                Arrays.sort(fields, Comparator.comparing(Field::getName));
                for (Field f : fields) {
                    // Only static int fields are kept, which leaves out `int[]` arrays.
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    if (existing.contains(type + "/" + f.getName())) continue;
                    f.setAccessible(true);
                    int id = f.getInt(null);
                    // Keeps only ids whose top byte is 1 and whose type byte equals
                    // framework-res's id for the type, so each declared id falls in the same type
                    // slot framework-res uses.
                    if (((id >> 16) & 0xff) != typeId || (id >>> 24) != 1) continue;
                    xml.append("  ").append(String.format(declare.get(type), f.getName())).append('\n');
                    // The `<public>` entry fixes the id to the field's value, printed as eight hex
                    // digits.
                    xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, f.getName(), id));
                }
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), xml.append("</resources>\n"));
        Path apk = out.resolve("android-supplement.apk");
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), out.resolve("aapt-supplement.log"));
        return apk;
    }

    // ---------------------------------------------------------------------------------------------- R classes

    /** Reads R.txt into "type name" → "javaType value" in file order. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        // Keeps file order; a repeated key keeps its first position and takes the later value.
        Map<String, String> symbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // A limit of 4 keeps an `int[]` value such as `{ 0x1, 0x2 }` whole in the last part.
            // For example, `int id foo 0x7f0a0001` gives key `id foo` and value `int 0x7f0a0001`.
            // Lines with fewer than four tokens are skipped.
            String[] parts = line.trim().split("\\s+", 4);
            if (parts.length < 4) continue;
            symbols.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        return symbols;
    }

    /**
     * Emits only keys present in `symbols`, grouped into one nested class per resource type. The
     * `TreeMap` orders those classes by name, while fields keep the order of `keys`.
     */
    static void writeR(Path gen, String pkg, Map<String, String> symbols, Set<String> keys) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String key : keys) {
            String value = symbols.get(key);
            if (value == null) continue;
            String[] k = key.split(" "), v = value.split(" ", 2);
            StringBuilder sb = types.computeIfAbsent(k[0], t -> new StringBuilder());
            // `int[]` values are emitted as array initializers, and everything else as an int
            // constant.
            if (v[0].equals("int[]")) {
                sb.append("    public static final int[] ").append(k[1]).append(" = ").append(v[1]).append(";\n");
            } else {
                sb.append("    public static final int ").append(k[1]).append(" = ").append(v[1]).append(";\n");
            }
        }
        StringBuilder java = new StringBuilder("/* Written by tools/AarPrep.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            java.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        // The package becomes the directory path, so `com.example.app` is written to
        // `gen/com/example/app/R.java`.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.append("}\n"));
    }

    // ---------------------------------------------------------------------------------------------- files

    static void run(List<String> cmd, Path log) throws Exception {
        // Merges stderr into stdout and reads it all before `waitFor`, so a full pipe cannot stall
        // the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // The log holds the command line followed by the complete, unfiltered output.
        Files.writeString(log, String.join(" ", cmd) + "\n" + output);
        for (String line : output.split("\n")) {
            // The listed noise lines are kept out of the console but remain in the log.
            if (line.isBlank() || line.contains("Package not found for resource #0101") || line.contains("entry count inconsistent")
                    || line.contains("ResourceType W")) continue;
            System.out.println("[aapt] " + line);
        }
        // The failure is raised only after the output was logged and printed.
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "), see " + log);
    }

    static List<Path> files(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Regular files only, in sorted order, so every caller handles files in the same order
            // on every run.
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static void unzip(Path zipFile, Path dir) throws IOException {
        // Clears the destination first, so the directory reflects only this archive.
        deleteTree(dir);
        try (ZipFile zip = new ZipFile(zipFile.toFile())) {
            for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                // Entries whose normalized path leaves `dir` are skipped, as are directory
                // entries; parent folders are created as files need them.
                Path dest = dir.resolve(e.getName()).normalize();
                if (!dest.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        for (Path f : files(from)) {
            // Overlays `from` onto `to`, replacing files with the same relative path and leaving
            // all others untouched.
            Path dest = to.resolve(from.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing directory is a no-op, which the first run relies on for `out` and `gen`.
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
