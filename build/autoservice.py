#!/usr/bin/env python3
"""What the AutoService annotation processor would write: for each class in the build
(target/src-included) annotated @AutoService(I::class) / @AutoService(I.class), a line in
src/main/resources/META-INF/services/<I>. Lines of classes that are not in the build go."""
import os, re

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
INC = os.path.join(ROOT, "target", "src-included")
SERVICES = os.path.join(ROOT, "src", "main", "resources", "META-INF", "services")


def main():
    found, built = {}, set()
    for dp, _, fs in os.walk(INC):
        for f in fs:
            if not f.endswith((".kt", ".java")):
                continue
            text = open(os.path.join(dp, f), encoding="utf-8").read()
            pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
            pkg = pkg.group(1) if pkg else ""
            for m in re.finditer(r"^\s*(?:public\s+|internal\s+|open\s+|final\s+|abstract\s+|data\s+)*(?:class|object|interface)\s+(\w+)", text, re.M):
                built.add(f"{pkg}.{m.group(1)}")
            for m in re.finditer(r"@AutoService\(\s*(?:value\s*=\s*)?[\[{]?([\w.]+)(?:::class|\.class)[\]}]?\s*\)[^{]*?(?:class|object)\s+(\w+)", text, re.S):
                iface, impl = m.group(1), m.group(2)
                if "." not in iface:
                    imp = re.search(rf"^\s*import\s+([\w.]+\.{iface})\s*;?\s*$", text, re.M)
                    iface = imp.group(1) if imp else f"{pkg}.{iface}"
                found.setdefault(iface, set()).add(f"{pkg}.{impl}")
    classes = os.path.join(ROOT, "target", "classes")
    built = {b for b in built if os.path.exists(os.path.join(classes, *b.split(".")) + ".class")}
    found = {i: {c for c in cs if c in built} for i, cs in found.items()}
    os.makedirs(SERVICES, exist_ok=True)
    for f in os.listdir(SERVICES):
        path = os.path.join(SERVICES, f)
        keep = [l.strip() for l in open(path) if l.strip() and l.strip() in built]
        found.setdefault(f, set()).update(keep)
    for iface, impls in sorted(found.items()):
        path = os.path.join(SERVICES, iface)
        if impls:
            open(path, "w").write("".join(sorted(i + "\n" for i in impls)))
        elif os.path.exists(path):
            os.remove(path)
    print(f"autoservice: {sum(len(v) for v in found.values())} registrations for {len([k for k, v in found.items() if v])} services")


main()
