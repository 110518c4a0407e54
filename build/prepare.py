#!/usr/bin/env python3
"""Build step run by pom.xml (generate-sources), from the project root:
1. target/src-included: src/main/java and every stubs/<library>/ folder, less the
   files that build/left-out.txt names (one path a line, then ':' and the reason);
2. target/aars/*.aar: classes.jar and libs/*.jar unzipped into target/classes
   (test-only AARs into target/test-classes), res/ copied to target/aar-res with
   the rewrites Debian's aapt v1 needs;
3. aapt: R classes for the app packages and every AAR package into
   target/generated-sources/r, and target/resources.ap_ for Robolectric;
4. target/test-classes/com/android/tools/test_config.properties."""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
T = os.path.join(ROOT, "target")
FW = "/usr/share/android-framework-res/framework-res.apk"
TEST_AARS = ("androidx.test.",)
# the old support library stays on the class path for the libraries built on it; its
# resources clash with AndroidX's (the code uses the AndroidX names), so aapt skips them
NO_RES = ("com.android.support.", "android.arch.")
APP_R_PACKAGES = [l.strip() for l in open(os.path.join(ROOT, "build", "r-packages.txt"))
                  if l.strip() and not l.startswith("#")]


def left_out():
    out = set()
    p = os.path.join(ROOT, "build", "left-out.txt")
    if os.path.exists(p):
        for line in open(p, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                out.add(line.split(":", 1)[0].strip())
    return out


def source_tree(dst, roots):
    shutil.rmtree(dst, ignore_errors=True)
    skip = left_out()
    n = 0
    for r in roots:
        for dp, _, files in os.walk(r):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                src = os.path.join(dp, f)
                if os.path.relpath(src, ROOT) in skip:
                    continue
                d = os.path.join(dst, os.path.relpath(src, r))
                os.makedirs(os.path.dirname(d), exist_ok=True)
                if os.path.exists(d):
                    sys.exit(f"two sources for {os.path.relpath(d, dst)}")
                os.symlink(src, d)
                n += 1
    print(f"prepare: {n} source files in {os.path.basename(dst)}")


FW_ATTRS = None


def fw_attrs():
    global FW_ATTRS
    if FW_ATTRS is None:
        cache = os.path.join(T, "fw-attrs.txt")
        if not os.path.exists(cache):
            out = subprocess.run(["aapt", "dump", "resources", FW], capture_output=True, text=True).stdout
            open(cache, "w").write("\n".join(sorted(set(re.findall(r"android:attr/([A-Za-z_]+)", out)))))
        FW_ATTRS = set(open(cache).read().split())
    return FW_ATTRS


def fix_xml(text, macros):
    known = fw_attrs()
    # <macro> (newer aapt2 only): its uses take its value
    text = re.sub(r'\s*<macro\s+name="[^"]+">[^<]*</macro>', "", text)
    for _ in range(3):
        text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # attributes and style items of the framework that API 29 does not know
    text = re.sub(r'\s+android:([A-Za-z_]+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<item\s+name="android:([A-Za-z_]+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<item\s+name="android:([A-Za-z_]+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<attr\s+name="android:([A-Za-z_]+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    return text


def aars():
    src = os.path.join(T, "aars")
    classes = os.path.join(T, "classes")
    tclasses = os.path.join(T, "test-classes")
    resroot = os.path.join(T, "aar-res")
    stampdir = os.path.join(T, "aar-stamps")
    os.makedirs(stampdir, exist_ok=True)
    os.makedirs(resroot, exist_ok=True)
    packages, resdirs, libfiles = [], [], set()
    for f in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        if not f.endswith(".aar"):
            continue
        name = f[:-4]
        test = f.startswith(TEST_AARS)
        stamp = os.path.join(stampdir, name)
        with zipfile.ZipFile(os.path.join(src, f)) as z:
            names = z.namelist()
            man = z.read("AndroidManifest.xml").decode("utf-8", "replace") if "AndroidManifest.xml" in names else ""
            m = re.search(r'package="([^"]+)"', man)
            if m and not test and not f.startswith(NO_RES):
                packages.append(m.group(1))
            rdir = os.path.join(resroot, name)
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in names) and not f.startswith(NO_RES)
            if has_res and not test:
                resdirs.append(rdir)
            if os.path.exists(stamp):
                libfiles.update(open(stamp).read().split("\n"))
                continue
            unpacked = []
            out = tclasses if test else classes
            os.makedirs(out, exist_ok=True)
            for n in names:
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    with zipfile.ZipFile(z.open(n)) as cj:
                        for e in cj.namelist():
                            if e.endswith("/") or e.startswith("META-INF/") and e.endswith((".SF", ".RSA", ".DSA", "MANIFEST.MF")):
                                continue
                            p = os.path.join(out, e)
                            unpacked.append(os.path.relpath(p, T))
                            os.makedirs(os.path.dirname(p), exist_ok=True)
                            with open(p, "wb") as w:
                                w.write(cj.read(e))
            if has_res and not test:
                shutil.rmtree(rdir, ignore_errors=True)
                macros = {}
                for n in names:
                    if n.startswith("res/values") and n.endswith(".xml"):
                        macros.update(re.findall(r'<macro\s+name="([^"]+)">([^<]*)</macro>', z.read(n).decode("utf-8")))
                for n in names:
                    if not n.startswith("res/") or n.endswith("/"):
                        continue
                    parts = n.split("/")
                    folder = parts[1]
                    if re.search(r"-v(3[0-9]|[4-9][0-9])\b", folder):
                        continue
                    p = os.path.join(rdir, *parts[1:])
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    data = z.read(n)
                    if n.endswith(".xml"):
                        data = fix_xml(data.decode("utf-8"), macros).encode("utf-8")
                    open(p, "wb").write(data)
            if has_res and not test:
                ids = set()
                for dp, _, fs in os.walk(rdir):
                    for x in fs:
                        if x.endswith(".xml"):
                            ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(os.path.join(dp, x), encoding="utf-8").read()))
                if ids:
                    # aapt v1 wants an id declared before a layout names it with @id/
                    os.makedirs(os.path.join(rdir, "values"), exist_ok=True)
                    with open(os.path.join(rdir, "values", "zz_declared_ids.xml"), "w") as w:
                        w.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
        open(stamp, "w").write("\n".join(unpacked))
        libfiles.update(unpacked)
    # what an earlier build compiled of the app goes, so that a file left out since is not
    # found as a stale class
    for dp, _, fs in os.walk(classes):
        for x in fs:
            q = os.path.join(dp, x)
            if os.path.relpath(q, T) not in libfiles:
                os.remove(q)
    return packages, resdirs


# framework attrs newer than API 29 that fix_xml strips but library code reads by index
STRIPPED_ATTRS = {"ColorStateListItem": [("android_lStar", 0x01010647)]}


def add_stripped_attrs(path):
    text = open(path).read()
    for sty, attrs in STRIPPED_ATTRS.items():
        m = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % sty, text)
        if not m:
            continue
        old = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        fields = {f: old[int(i)] for f, i in re.findall(r"public static final int %s_(\w+)\s*=\s*(\d+);" % sty, text)}
        new = sorted(set(old + [v for _, v in attrs]))
        text = text.replace(m.group(0), "public static final int[] %s = {%s};" % (sty, ", ".join("0x%08x" % v for v in new)))
        for f, v in fields.items():
            text = re.sub(r"(public static final int %s_%s\s*=\s*)\d+;" % (sty, f), r"\g<1>%d;" % new.index(v), text)
        extra = "".join("public static final int %s_%s = %d;\n        " % (sty, f, new.index(v)) for f, v in attrs)
        text = text.replace("public static final int[] %s = {" % sty, extra + "public static final int[] %s = {" % sty, 1)
    open(path, "w").write(text)


def aapt(packages, resdirs):
    rdir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    res = os.path.join(ROOT, "src", "main", "res")
    os.makedirs(res, exist_ok=True)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    extra = sorted(set(APP_R_PACKAGES + packages))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
           "-M", manifest, "-S", res]
    for d in resdirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FW, "--extra-packages", ":".join(extra), "-J", rdir,
            "-F", os.path.join(T, "resources.ap_"), "-0", "arsc"]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    for d, _, files in os.walk(rdir):
        if "R.java" in files:
            add_stripped_attrs(os.path.join(d, "R.java"))
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as w:
        w.write(f"android_merged_manifest={manifest}\n")
        w.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n")
        if os.path.isdir(assets):
            w.write(f"android_merged_assets={assets}\n")
    print(f"prepare: R for {len(extra)} packages, {len(resdirs)} library res folders")


if __name__ == "__main__":
    os.makedirs(T, exist_ok=True)
    roots = [os.path.join(ROOT, "src", "main", "java")]
    stubs = os.path.join(ROOT, "stubs")
    if os.path.isdir(stubs):
        roots += sorted(os.path.join(stubs, d) for d in os.listdir(stubs)
                        if os.path.isdir(os.path.join(stubs, d)))
    source_tree(os.path.join(T, "src-included"), roots)
    source_tree(os.path.join(T, "test-included"), [os.path.join(ROOT, "src", "test", "java")])
    pk, rd = aars()
    aapt(pk, rd)
