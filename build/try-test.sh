#!/bin/bash
# Runs test classes against the lead's last landed build (/work/landed: classes, R, resources),
# compiling the tests and the given sources in progress into a scratch folder first:
#   bash build/try-test.sh NewsServiceTest [OtherTest ...] [-- src/main/java/a/B.kt stubs/lib ...]
# Without '--' sources only the tests are compiled. Resources added after the last landing are not
# in R yet. Takes a few minutes at most; no lock.
set -u
ROOT=$(cd "$(dirname "$0")/.." && pwd)
L=/work/landed
M2=${M2:-$HOME/.m2/repository}
TESTS=(); SRCS=()
while [ $# -gt 0 ]; do
  if [ "$1" = "--" ]; then shift; SRCS=("$@"); break; fi
  TESTS+=("$1"); shift
done
OUT=$(mktemp -d /tmp/trytest.XXXXXX); trap 'rm -rf "$OUT"' EXIT
FILES=()
for t in "${TESTS[@]}"; do
  f=$(find "$ROOT/src/test/java" -name "$t.kt" -o -name "$t.java" | head -1)
  [ -n "$f" ] || { echo "no test file for $t"; exit 1; }
  FILES+=("$f")
done
SUP="$ROOT/src/test/java/testsupport"
CP="$L/test-classes:$L/classes:$(cat $L/classpath.txt)"
KV=2.4.10
KCP="$M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$KV/kotlin-daemon-embeddable-$KV.jar:$M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar"
PLUGIN="$M2/org/jetbrains/kotlin/kotlin-compose-compiler-plugin-embeddable/$KV/kotlin-compose-compiler-plugin-embeddable-$KV.jar"
find "${FILES[@]}" ${SRCS[@]+"${SRCS[@]}"} -name '*.kt' > "$OUT/kt.txt"
find "${FILES[@]}" ${SRCS[@]+"${SRCS[@]}"} -name '*.java' > "$OUT/java.txt"
mkdir -p "$OUT/c"
if [ -s "$OUT/kt.txt" ]; then
  java -Xmx3g -Xss8m -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xplugin="$PLUGIN" -Xskip-prerelease-check -Xsuppress-version-warnings -nowarn \
    -cp "$CP" -d "$OUT/c" $(cat "$OUT/kt.txt") $(cat "$OUT/java.txt") "$L/r" 2>&1 | grep -v '^warning'
fi
if [ -s "$OUT/java.txt" ]; then
  javac -nowarn -encoding UTF-8 --release 17 -processorpath "$M2/org/projectlombok/lombok/1.18.38/lombok-1.18.38.jar" \
    -cp "$OUT/c:$CP:$M2/org/projectlombok/lombok/1.18.38/lombok-1.18.38.jar" -d "$OUT/c" -sourcepath "$L/r" @"$OUT/java.txt" 2>&1 | grep -v '^Note:'
fi
NAMES=()
for f in "${FILES[@]}"; do
  p=$(grep -m1 -oP '^\s*package\s+\K[\w.]+' "$f"); n=$(basename "$f"); NAMES+=("$p.${n%.*}")
done
# services registered in the working tree
# (only lines whose class is in the landed build or compiled here: the loader fails on a missing one)
mkdir -p "$OUT/c/META-INF/services"; cp -a "$ROOT/src/main/resources/META-INF/services/." "$OUT/c/META-INF/services/" 2>/dev/null
for s in "$OUT"/c/META-INF/services/*; do
  while read -r c; do f=${c//.//}.class; [ -f "$OUT/c/$f" ] || [ -f "$L/classes/$f" ] && echo "$c"; done < "$s" > "$s.t"; mv "$s.t" "$s"
done
cd "$OUT" && timeout 900 java -Xmx4g --add-opens=java.base/java.io=ALL-UNNAMED -Dwxhn.server.data=$ROOT/stubs/server/data/content.json -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
  -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir=$M2/org/robolectric/android-all/15-robolectric-14663667-2 \
  -cp "$OUT/c:$CP" org.junit.runner.JUnitCore "${NAMES[@]}" 2>&1 | grep -v "^\s*at org.junit\|^\s*at java.base\|^\s*at org.robolectric\|^\s*at jdk\." | head -120
