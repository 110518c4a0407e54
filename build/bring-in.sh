#!/bin/bash
# Takes off build/left-out.txt every line whose path starts with one of the given
# prefixes (files or folders):  bash build/bring-in.sh src/main/java/cn/com/elrotor/mobile/base
ROOT=$(cd "$(dirname "$0")/.." && pwd)
exec 9>/tmp/wxhn-build.lock; flock 9
for p in "$@"; do
  python3 - "$ROOT/build/left-out.txt" "$p" <<'PY'
import sys
f, p = sys.argv[1], sys.argv[2].rstrip("/")
lines = open(f, encoding="utf-8").readlines()
keep = [l for l in lines if l.startswith("#") or not (l.split(":", 1)[0] == p or l.startswith(p + "/"))]
open(f, "w", encoding="utf-8").writelines(keep)
print(f"{len(lines) - len(keep)} brought in under {p}")
PY
done
