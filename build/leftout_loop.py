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
        with open(LIST, "a", encoding="utf-8") as w:
            for f, why in sorted(bad.items()):
                w.write(f"{f}: does not compile yet: {why}\n")
        print(f"round {rounds}: {len(bad)} files left out", flush=True)


main()
