#!/bin/bash
# Adds XML (activity, service, provider ...) to src/main/AndroidManifest.xml under
# the part's anchor comment, once:  bash build/manifest-add.sh core '<activity android:name="..." />'
ROOT=$(cd "$(dirname "$0")/.." && pwd)
exec 9>/tmp/wxhn-build.lock; flock 9
python3 - "$ROOT/src/main/AndroidManifest.xml" "$1" "$2" <<'PY'
import sys
f, part, xml = sys.argv[1:4]
s = open(f, encoding="utf-8").read()
anchor = f"<!-- part: {part} -->"
if anchor not in s:
    s = s.replace("    </application>", f"        {anchor}\n    </application>")
if xml.strip() not in s:
    s = s.replace(anchor, anchor + "\n        " + xml.strip())
open(f, "w", encoding="utf-8").write(s)
PY
