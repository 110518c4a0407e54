#!/bin/bash
# Registers an implementation for the service loader (what @AutoService would write):
#   bash build/service-add.sh cn.com.elrotor.composebase.IApplicationInitHandler cn.com.elrotor.mobile.wxhn.UMengApplicationInitHandler
ROOT=$(cd "$(dirname "$0")/.." && pwd)
exec 9>/tmp/wxhn-build.lock; flock 9
d="$ROOT/src/main/resources/META-INF/services"; mkdir -p "$d"
touch "$d/$1"; grep -qx "$2" "$d/$1" || echo "$2" >> "$d/$1"
