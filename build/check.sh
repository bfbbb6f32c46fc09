#!/usr/bin/env bash
# Developer check: compiles every main source (src/main/java less the pom's fixed exclusions, stubs/java, and a fresh
# aapt R) with javac into a private folder, without touching target/ (so that several people can run it at once).
# Needs one `mvn -q generate-sources` first (the unpacked AARs in target/aar and target/aar-classes).
# Usage: build/check.sh NAME [--pending]   -> errors in /tmp/check-NAME/errors.txt, summary on stdout.
#   --pending: also leave out the pom's PENDING list (what the real build compiles).
set -uo pipefail
cd "$(dirname "$0")/.."
NAME="${1:-dev}"; OUT=/tmp/check-$NAME; rm -rf "$OUT"; mkdir -p "$OUT/r" "$OUT/classes"
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
RES=(); PK="com.telsaria.china:com.telsaria.sherlock.mobile.client.resources"
for d in target/aar/*/; do
  case "$(basename "$d")" in support-*|localbroadcastmanager-28*|customview-28*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); PK="$PK:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"; fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 -M src/main/AndroidManifest.xml \
   -S src/main/res "${RES[@]}" "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk \
   -J "$OUT/r" -F "$OUT/app.ap_" --extra-packages "$PK" > "$OUT/aapt.txt" 2>&1; then
  echo "aapt FAILED:"; head -30 "$OUT/aapt.txt"; exit 1
fi
# exclusions from the pom
if [ "${2:-}" = "--pending" ]; then
  sed -n '/<excludes>/,/<\/excludes>/p' pom.xml
else
  sed -n '/<excludes>/,/PENDING-START/p' pom.xml
fi | grep -o '<exclude>[^<]*</exclude>' | sed -E 's#</?exclude>##g' > "$OUT/excludes.txt"
python3 - "$OUT" <<'PY'
import sys, os, fnmatch, re
out = sys.argv[1]
pats = [l.strip() for l in open(out + "/excludes.txt") if l.strip()]
def rx(p):
    r = re.escape(p).replace(r"\*\*/", "(.*/)?").replace(r"\*\*", ".*").replace(r"\*", "[^/]*")
    return re.compile("^" + r + "$")
rs = [rx(p) for p in pats]
files = []
for root in ["src/main/java", "stubs/java"]:
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if not f.endswith(".java"): continue
            full = os.path.join(dp, f); rel = os.path.relpath(full, root)
            if root == "src/main/java" and any(r.match(rel) for r in rs): continue
            files.append(full)
for dp, dn, fn in os.walk(out + "/r"):
    files += [os.path.join(dp, f) for f in fn if f.endswith(".java")]
open(out + "/sources.txt", "w").write("\n".join(files) + "\n")
PY
CP="$(cat target/cp.txt):target/aar-classes"
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -cp "$CP" -d "$OUT/classes" @"$OUT/sources.txt" > "$OUT/errors.txt" 2>&1
echo "sources: $(wc -l < "$OUT/sources.txt")  errors: $(grep -c ': error:' "$OUT/errors.txt")  (log: $OUT/errors.txt)"
grep ': error:' "$OUT/errors.txt" | sed -E 's#^(src/main/java|stubs/java)/##; s#/[^/]*\.java:.*##' | sort | uniq -c | sort -rn | head -${TOP:-25}
