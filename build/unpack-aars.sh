#!/usr/bin/env bash
# Unpacks each AAR copied to target/aars: its classes (and bundled jars) into target/classes, its res/ kept under
# target/aar/<name>/res for aapt, its manifest package listed in target/aar-packages.txt (aapt makes their R classes).
set -euo pipefail
t=$(cd "$1" && pwd)
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes"
: > "$t/aar-packages.txt"
for f in "$t"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$t/aar/$n"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
  done
  # aapt 10 reads neither a bare <id> tag nor a format on an android: attribute that the framework defines
  [ -d "$d/res/values" ] && sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$d"/res/values/values.xml
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$t/aar-packages.txt"
done
rm -rf "$t/classes/META-INF/"*.SF "$t/classes/META-INF/"*.RSA "$t/classes/META-INF/"*.DSA
