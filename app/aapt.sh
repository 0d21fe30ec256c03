#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes.jar onto the class path, res/ for aapt), links
# the resources with Debian's aapt against framework-res.apk into target/resources.ap_ with R.java for the
# app's package and every package whose code reads an R, and writes the compile class path for ../shared/gaps.
set -euo pipefail
fw="$1"
t=target
rm -rf "$t/aar-jars" "$t/aar-res" "$t/test-libs" "$t/generated-sources/r"
mkdir -p "$t/aar-jars" "$t/aar-res" "$t/test-libs" "$t/generated-sources/r" "$t/classes"
pkgs=us.zoom.androidlib
res=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -p "$aar" classes.jar > "$t/aar-jars/$name.jar"
  (cd "$t/classes" && unzip -qo "../aar-jars/$name.jar" -x 'META-INF/*' 2>/dev/null || true)
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    unzip -qo "$aar" 'res/*' -d "$t/aar-res/$name"
    python3 fixres.py "$t/aar-res/$name/res"
    res+=(-S "$t/aar-res/$name/res")
  fi
  if [ -n "$(unzip -p "$aar" R.txt 2>/dev/null | head -c1)" ]; then
    pkgs="$pkgs:$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)"
  fi
done
for aar in "$t"/aars-test/*.aar; do
  [ -e "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$t/test-libs.jar"
  (cd "$t/test-libs" && unzip -qo ../test-libs.jar -x 'META-INF/*' 2>/dev/null || true)
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
cp="$(cat "$t/classpath-jars.txt")"
for j in "$t"/aar-jars/*.jar; do cp="$cp:$(cd "$(dirname "$j")" && pwd)/$(basename "$j")"; done
echo "$cp" > "$t/classpath.txt"
