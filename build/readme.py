#!/usr/bin/env python3
"""Writes the stand-in table and the left-out list into README.md (after the markers)."""
import os, re
from collections import OrderedDict

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))


def stub_line(folder):
    for dp, _, fs in sorted(os.walk(folder)):
        for f in sorted(fs):
            if f.endswith((".java", ".kt")):
                text = open(os.path.join(dp, f), encoding="utf-8").read(1500)
                m = re.search(r"Stand-in (?:for|content server)[^\n]*(?:\n\s*(?:\*(?!/)|//)[^\n@]*){0,2}", text)
                if m:
                    return " ".join(re.sub(r"^\s*(/\*\*?|\*/?|//)\s*", "", l).strip() for l in m.group(0).splitlines()).strip().removesuffix("*/").strip()
    return ""


def main():
    readme = os.path.join(ROOT, "README.md")
    s = open(readme, encoding="utf-8").read()
    stubs = os.path.join(ROOT, "stubs")
    rows = ["| folder | what it stands in for |", "|---|---|"]
    for d in sorted(os.listdir(stubs)) if os.path.isdir(stubs) else []:
        if os.path.isdir(os.path.join(stubs, d)):
            rows.append(f"| stubs/{d} | {stub_line(os.path.join(stubs, d)).replace('|', '/')} |")
    groups = OrderedDict()
    for line in open(os.path.join(ROOT, "build", "left-out.txt"), encoding="utf-8"):
        line = line.rstrip("\n")
        if not line or line.startswith("#"):
            continue
        path, _, why = line.partition(": ")
        folder = os.path.dirname(path)
        groups.setdefault(folder, []).append(f"- `{os.path.basename(path)}`: {why}")
    lst = []
    for folder, items in sorted(groups.items()):
        lst.append(f"\n**{folder}** ({len(items)})\n")
        lst.extend(items)
    s = s.split("<!-- STUBS -->")[0] + "<!-- STUBS -->\n\n" + "\n".join(rows) + "\n\n" + \
        "## Left out of the build" + s.split("## Left out of the build", 1)[1].split("<!-- LEFT-OUT -->")[0] + \
        "<!-- LEFT-OUT -->\n" + "\n".join(lst) + "\n"
    open(readme, "w", encoding="utf-8").write(s)


main()
