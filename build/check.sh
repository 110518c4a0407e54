#!/bin/bash
# Compiles the given source files/folders (Kotlin and Java) against what the last
# full build left in target/classes and its class path, into a scratch folder,
# and prints the compilers' errors. For the parts' work between full builds:
#   bash build/check.sh src/main/java/cn/com/elrotor/mobile/base stubs/xpopup
# Nothing in target/ is written.
set -u
ROOT=$(cd "$(dirname "$0")/.." && pwd)
M2=${M2:-$HOME/.m2/repository}
KV=2.4.10
OUT=$(mktemp -d /tmp/check.XXXXXX)
trap 'rm -rf "$OUT"' EXIT
CP="$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")"
KCP="$M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$KV/kotlin-daemon-embeddable-$KV.jar:$M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar"
PLUGIN="$M2/org/jetbrains/kotlin/kotlin-compose-compiler-plugin-embeddable/$KV/kotlin-compose-compiler-plugin-embeddable-$KV.jar"
find "$@" -name '*.kt' > "$OUT/kt.txt"
find "$@" -name '*.java' > "$OUT/java.txt"
RC=0
if [ -s "$OUT/kt.txt" ]; then
  java -Xmx3g -Xss8m -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xplugin="$PLUGIN" -Xskip-prerelease-check -Xsuppress-version-warnings -nowarn \
    -cp "$CP" -d "$OUT/k" $(cat "$OUT/kt.txt") $(cat "$OUT/java.txt") "$ROOT/target/generated-sources/r" 2>&1 | grep -v '^warning' || true
  [ -d "$OUT/k" ] || RC=1
fi
if [ -s "$OUT/java.txt" ]; then
  mkdir -p "$OUT/j"
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 \
    -processorpath "$M2/org/projectlombok/lombok/1.18.38/lombok-1.18.38.jar" \
    -cp "$OUT/k:$CP:$M2/org/projectlombok/lombok/1.18.38/lombok-1.18.38.jar" -d "$OUT/j" \
    -sourcepath "$ROOT/target/generated-sources/r" @"$OUT/java.txt" > "$OUT/javac.log" 2>&1 || RC=1
  grep -v '^Note:' "$OUT/javac.log" || true
fi
exit $RC
