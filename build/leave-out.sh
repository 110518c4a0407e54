#!/bin/bash
# Puts one file on build/left-out.txt with its reason:
#   bash build/leave-out.sh src/main/java/a/B.kt "second copy of a.B, the Kotlin one is built"
ROOT=$(cd "$(dirname "$0")/.." && pwd)
exec 9>/tmp/wxhn-build.lock; flock 9
grep -q "^$1:" "$ROOT/build/left-out.txt" || echo "$1: $2" >> "$ROOT/build/left-out.txt"
