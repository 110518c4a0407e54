#!/usr/bin/env python3
"""Walks the dependency closure of build/roots.txt (compile and runtime edges,
highest version wins, Kotlin-multiplatform roots mapped to their -android
artifact) and prints the flat <dependency> list that pom.xml holds between its
RESOLVED markers: Maven reads the androidx POMs badly (Gradle ranges, AAR edges
without a type), so the pom names every artifact with its real type."""
import os, re, sys, urllib.request, concurrent.futures as cf
import xml.etree.ElementTree as ET

REPOS = ["https://dl.google.com/dl/android/maven2", "https://repo.maven.apache.org/maven2"]
CACHE = os.path.expanduser("~/.cache/pomcache")
NS = "{http://maven.apache.org/POM/4.0.0}"
SKIP = {"org.jetbrains.kotlin:kotlin-stdlib-common", "org.jetbrains.kotlin:kotlin-stdlib-jdk7",
        "org.jetbrains.kotlin:kotlin-stdlib-jdk8", "com.google.testparameterinjector:test-parameter-injector"}

def fetch(path):
    f = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(f):
        d = open(f, "rb").read()
        return None if d == b"MISSING" else d
    for r in REPOS:
        try:
            d = urllib.request.urlopen(f"{r}/{path}", timeout=30).read()
            break
        except Exception:
            d = None
    os.makedirs(CACHE, exist_ok=True)
    open(f, "wb").write(d if d is not None else b"MISSING")
    return d

def exists(path):
    f = os.path.join(CACHE, "HEAD_" + path.replace("/", "_"))
    if os.path.exists(f):
        return open(f).read() == "1"
    ok = False
    for r in REPOS:
        try:
            req = urllib.request.Request(f"{r}/{path}", method="HEAD")
            urllib.request.urlopen(req, timeout=30)
            ok = True
            break
        except Exception:
            pass
    os.makedirs(CACHE, exist_ok=True)
    open(f, "w").write("1" if ok else "0")
    return ok

def gpath(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((1, int(p), ""))
        else:
            out.append((0, 0, p))
    return out

def clean(v):
    v = v.strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)
    if m:
        v = m.group(1)
    return v

pomcache = {}
def pom(g, a, v):
    k = (g, a, v)
    if k in pomcache:
        return pomcache[k]
    d = fetch(gpath(g, a, v, "pom"))
    res = None
    if d:
        d = re.sub(rb'xmlns="[^"]+"', b"", d, count=1)
        try:
            root = ET.fromstring(d)
        except ET.ParseError:
            root = None
        if root is not None:
            props, mgmt = {}, {}
            par = root.find("parent")
            if par is not None:
                pg, pa, pv = (par.findtext(x) for x in ("groupId", "artifactId", "version"))
                pp = pom(pg, pa, pv)
                if pp:
                    props.update(pp["props"]); mgmt.update(pp["mgmt"])
            props["project.version"] = v
            props["project.groupId"] = g
            props["pom.version"] = v
            pe = root.find("properties")
            if pe is not None:
                for c in pe:
                    props[c.tag] = (c.text or "").strip()
            def sub(s):
                for _ in range(5):
                    s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
                return s
            for d0 in root.findall("dependencyManagement/dependencies/dependency"):
                dg, da, dv = (sub(d0.findtext(x) or "") for x in ("groupId", "artifactId", "version"))
                if d0.findtext("scope") == "import":
                    ip = pom(dg, da, clean(dv))
                    if ip:
                        for kk, vv in ip["mgmt"].items():
                            mgmt.setdefault(kk, vv)
                    continue
                mgmt[(dg, da)] = clean(dv)
            deps = []
            for d0 in root.findall("dependencies/dependency"):
                dg, da = sub(d0.findtext("groupId") or ""), sub(d0.findtext("artifactId") or "")
                dv = sub(d0.findtext("version") or "") or mgmt.get((dg, da), "")
                scope = d0.findtext("scope") or "compile"
                opt = (d0.findtext("optional") or "false").strip() == "true"
                if scope in ("test", "provided", "system") or opt or not dv or "$" in dv:
                    continue
                deps.append((dg, da, clean(dv)))
            res = {"props": props, "mgmt": mgmt, "deps": deps,
                   "packaging": (root.findtext("packaging") or "jar").strip(),
                   "gradle": b"published-with-gradle-metadata" in d}
    pomcache[k] = res
    return res

def android_variant(g, a, v):
    if a.endswith("-android") or a.endswith("-jvm"):
        return a
    p = pom(g, a, v)
    if p and p["gradle"]:
        for suf in ("-android", "-jvm"):
            if pom(g, a + suf, v):
                return a + suf
    return a

def main():
    roots = []
    for line in open(os.path.join(os.path.dirname(__file__), "roots.txt")):
        line = line.strip()
        if line and not line.startswith("#"):
            roots.append(tuple(line.split(":")))
    best = {}
    pinned = {(g, a): v for g, a, v in roots}
    queue = list(roots)
    while queue:
        g, a, v = queue.pop()
        if f"{g}:{a}" in SKIP:
            continue
        a = android_variant(g, a, v)
        key = (g, a)
        if key in pinned and (g, a, v) not in roots:
            v = pinned[key] if vkey(pinned[key]) >= vkey(v) else v
        if key in best and vkey(best[key]) >= vkey(v):
            continue
        best[key] = v
        p = pom(g, a, v)
        if not p:
            print(f"<!-- no pom: {g}:{a}:{v} -->", file=sys.stderr)
            continue
        for d in p["deps"]:
            queue.append(d)
    def typ(item):
        (g, a), v = item
        p = pom(g, a, v)
        pk = p["packaging"] if p else "jar"
        if pk == "aar" or exists(gpath(g, a, v, "aar")):
            return "aar" if exists(gpath(g, a, v, "aar")) else None
        if exists(gpath(g, a, v, "jar")):
            return "jar"
        return None
    for (g, a) in list(best):
        if (g, a + "-android") in best or (g, a + "-jvm") in best:
            del best[(g, a)]
    items = sorted(best.items())
    with cf.ThreadPoolExecutor(16) as ex:
        types = list(ex.map(typ, items))
    for ((g, a), v), t in zip(items, types):
        if t is None:
            print(f"<!-- no artifact: {g}:{a}:{v} -->", file=sys.stderr)
            continue
        tline = "" if t == "jar" else f"<type>{t}</type>"
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tline}"
              f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")

main()
