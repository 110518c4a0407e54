#!/usr/bin/env python3
"""Runs the Maven compile (main and test) again and again; each file the compilers reject goes on
build/left-out.txt with its first error as the reason, until the rest compiles.
Used to start the list and after large changes:  python3 build/leftout_loop.py"""
import os, re, subprocess, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
LIST = os.path.join(ROOT, "build", "left-out.txt")
INC = os.path.join(ROOT, "target") + "/"
KOTLIN = re.compile(r"^\[ERROR\] (?:e: )?file://(/\S+?\.(?:kt|java)):\d+:\d+ (.*)$")
JAVA = re.compile(r"^\[ERROR\] (/\S+?\.java):\[\d+,\d+\] (.*)$")


def original(path):
    p = os.path.realpath(path) if path.startswith(INC) else path
    return os.path.relpath(p, ROOT)


DECL = re.compile(r"^\s*(?:(?:public|private|internal|protected|open|final|abstract|data|sealed|enum|annotation|static|inline|value|fun)\s+)*(?:class|object|interface|typealias)\s+(\w+)", re.M)
PKG = re.compile(r"^\s*package\s+([\w.]+)", re.M)


def read(path):
    try:
        return open(path, encoding="utf-8").read()
    except (OSError, UnicodeDecodeError):
        return ""


def dependents(out):
    """Files still built that name a class declared only in the files going out (by import, or by
    simple name in the same package): they would fail in the next round, so they go out now."""
    built, decl = {}, {}
    for base in ("src-included", "test-included"):
        top = os.path.join(ROOT, "target", base)
        for dp, _, fs in os.walk(top, followlinks=True):
            for f in fs:
                if f.endswith((".kt", ".java")):
                    p = original(os.path.join(dp, f))
                    built[p] = read(os.path.join(ROOT, p))
    for p, text in built.items():
        pkg = PKG.search(text)
        pkg = pkg.group(1) if pkg else ""
        for m in DECL.finditer(text):
            decl.setdefault(f"{pkg}.{m.group(1)}", set()).add(p)
    gone, more = set(out), {}
    while True:
        names = {n: f for n, fs in decl.items() for f in fs if fs <= gone}
        added = False
        for p, text in built.items():
            if p in gone:
                continue
            pkg = PKG.search(text)
            pkg = pkg.group(1) if pkg else ""
            for n, src in names.items():
                q, simple = n.rsplit(".", 1)
                if re.search(rf"^\s*import\s+{re.escape(n)}\b", text, re.M) or (
                        q == pkg and re.search(rf"\b{simple}\b", text)):
                    more[p] = f"needs {n}, which is left out"
                    gone.add(p)
                    added = True
                    break
        if not added:
            return more


def main():
    rounds = 0
    while True:
        rounds += 1
        r = subprocess.run(["mvn", "-B", "-o", "test-compile"], cwd=ROOT, capture_output=True, text=True)
        if r.returncode == 0:
            print(f"round {rounds}: compiles")
            return
        bad = {}
        for line in r.stdout.splitlines():
            m = KOTLIN.match(line) or JAVA.match(line)
            if m:
                f = original(m.group(1))
                bad.setdefault(f, m.group(2).strip()[:160])
        if not bad:
            sys.stdout.write(r.stdout[-4000:])
            sys.exit("build fails without a file to blame")
        more = dependents(bad)
        with open(LIST, "a", encoding="utf-8") as w:
            for f, why in sorted(bad.items()):
                w.write(f"{f}: does not compile yet: {why}\n")
            for f, why in sorted(more.items()):
                w.write(f"{f}: does not compile yet: {why}\n")
        bad.update(more)
        print(f"round {rounds}: {len(bad)} files left out", flush=True)


main()
