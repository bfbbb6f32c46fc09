#!/usr/bin/env bash
# Resource step of the build: unpacks every AAR that Maven copied, puts its classes on the class path,
# and packages the app's resources with Debian's aapt into a resource APK and the R classes.
# Usage: build/aapt.sh <basedir> <target dir>
set -euo pipefail
BASE="$1"; T="$2"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/aar" "$T/aar-classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/classes"

unpack() { # aar file, classes dir
  local f="$1" out="$2" d="$T/aar/$(basename "${1%.aar}")"
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.unpacked"
  fi
  if [ ! -f "$out/META-INF/aar-stamps/$(basename "$d")" ]; then
    [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar")
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
    mkdir -p "$out/META-INF/aar-stamps"; touch "$out/META-INF/aar-stamps/$(basename "$d")"
  fi
}

RES=(); PKGS=()
for f in "$T"/aar-files/main/*.aar; do
  [ -f "$f" ] || continue
  unpack "$f" "$T/aar-classes"
  d="$T/aar/$(basename "${f%.aar}")"
  # the old support library's resources clash with AndroidX's: only its classes are used
  case "$(basename "$d")" in support-*|localbroadcastmanager-28*|customview-28*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for f in "$T"/aar-files/test/*.aar; do [ -f "$f" ] && unpack "$f" "$T/test-aar-classes"; done
# the compiler and the tests see the AAR classes in the output folders
cp -r "$T/aar-classes/." "$T/classes/"
mkdir -p "$T/test-classes"; cp -r "$T/test-aar-classes/." "$T/test-classes/"

EXTRA="com.telsaria.china:com.telsaria.sherlock.mobile.client.resources"
for p in "${PKGS[@]}"; do EXTRA="$EXTRA:$p"; done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$EXTRA"
