#!/usr/bin/env bash
# Developer run of Robolectric tests without touching target/ (several people can run it at once):
# compiles main (as the real build: the pom's exclusions and PENDING list), stubs/host and src/test into
# /tmp/check-NAME, then runs the given test classes (or AppStart) with JUnit.
# Usage: build/runtest.sh NAME [fully.qualified.TestClass ...]
set -uo pipefail
cd "$(dirname "$0")/.."
NAME="$1"; shift; OUT=/tmp/check-$NAME
build/check.sh "$NAME" --pending | head -3
if grep -q ': error:' "$OUT/errors.txt"; then echo "main does not compile: see $OUT/errors.txt"; exit 1; fi
CP="$(cat target/cp.txt):target/aar-classes:target/test-aar-classes:$OUT/classes"
mkdir -p "$OUT/test-classes/com/android/tools"
# stubs/host and the named test classes; what they use from src/test is found on the source path
find stubs/host -name "*.java" | grep -v -E "${SKIP:-^$}" > "$OUT/test-sources.txt"
for c in "$@"; do f="src/test/java/${c//.//}.java"; [ -f "$f" ] && echo "$f" >> "$OUT/test-sources.txt"; done
javac -proc:none -nowarn -encoding UTF-8 --release 17 -cp "$CP" -sourcepath src/test/java -d "$OUT/test-classes" @"$OUT/test-sources.txt" 2>&1 | head -60
[ -d src/test/resources ] && cp -r src/test/resources/. "$OUT/test-classes/"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$OUT/app.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_merged_assets=src/main/assets
EOP
if [ $# -eq 0 ]; then set -- com.telsaria.stubs.host.AppStart; MAIN=com.telsaria.stubs.host.AppStart; else MAIN=org.junit.runner.JUnitCore; fi
if [ "$MAIN" = org.junit.runner.JUnitCore ]; then
  java -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 -cp "$OUT/test-classes:$CP" org.junit.runner.JUnitCore "$@"
else
  java -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 -cp "$OUT/test-classes:$CP" "$MAIN"
fi
