#!/bin/bash
# Runs test classes in a copy of the current working tree (/tmp/testbed), one caller at a time:
#   bash build/try-test.sh StartupTest [OtherTest ...]
# Files the compilers reject are left out in the copy only (listed in /tmp/testbed/build/left-out.txt).
set -u
ROOT=$(cd "$(dirname "$0")/.." && pwd)
BED=${TESTBED:-/tmp/testbed}
exec 8>/tmp/wxhn-testbed.lock; echo "try-test: waiting for the test bed lock" >&2; flock 8
mkdir -p "$BED"
if [ ! -d "$BED/target/classes" ] && [ -d "$ROOT/target/classes" ]; then
  mkdir -p "$BED/target"
  for d in aars aar-res aar-stamps classes plugins fw-attrs.txt classpath.txt; do
    [ -e "$ROOT/target/$d" ] && cp -a "$ROOT/target/$d" "$BED/target/"
  done
fi
(cd "$ROOT" && git ls-files -co --exclude-standard -z) > /tmp/testbed.files
rsync -a --delete --exclude=/target --exclude=/.git --files-from=/tmp/testbed.files --from0 "$ROOT/" "$BED/" 2>/dev/null \
  || (cd "$ROOT" && tar --null -T /tmp/testbed.files -cf - | tar -xf - -C "$BED")
# drop files that are gone from the tree
(cd "$BED" && find src stubs build -type f 2>/dev/null | sort) > /tmp/testbed.have
tr '\0' '\n' < /tmp/testbed.files | sort > /tmp/testbed.want
comm -23 /tmp/testbed.have /tmp/testbed.want | (cd "$BED" && xargs -r rm -f)
cd "$BED" && python3 build/leftout_loop.py || exit 1
python3 build/autoservice.py >/dev/null 2>&1; mkdir -p target/classes/META-INF/services
cp -a src/main/resources/META-INF/services/. target/classes/META-INF/services/ 2>/dev/null
T=$(IFS=,; echo "$*")
mvn -B -o surefire:test -Dtest="$T" -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -E "Tests run|FAIL|ERROR|at |Exception|expected" | head -80
