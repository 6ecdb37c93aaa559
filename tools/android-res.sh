#!/bin/bash
# Builds the Android resources with Debian's aapt: unpacks the library AARs (classes into target/classes, res into
# target/aar-res), rewrites what aapt 1 (API 29) can't read in the library res, packages the app res + library res
# into target/resources.ap_, writes R for the app and each library package, compiles R, and writes
# test_config.properties for Robolectric.
set -euo pipefail
BASE=$1; T=$2; FW=$3; JH=$4
APK=$T/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
if [ -f "$APK" ] && [ -d "$T/classes/androidx" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] &&
   [ -z "$(find "$BASE/pom.xml" "$MANIFEST" "$BASE/src/main/res" "$BASE/src/main/assets" "$0" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$T/aar" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-res" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  unzip -qo "$f" -d "$d"; rm -rf "$d/jni" "$d/lint.jar"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' || [ $? -eq 11 ]
  done
done
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sed -n 's/^attr\///p' | sort -u > "$T/fw-attrs.txt"
SARGS=()
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] || continue
  r=$T/aar-res/$n; cp -r "$d/res" "$r"
  # framework attrs that API 29 does not know
  unknown=$(grep -rhoE '(<attr name="|<item name="| )android:[A-Za-z0-9_]+("|=)' "$r" | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$T/fw-attrs.txt" || true)
  for a in $unknown; do
    find "$r" -name '*.xml' -exec sed -i -E \
      -e "s#<attr name=\"android:$a\"[^>]*/>#<attr name=\"android_$a\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>#g" \
      -e "s#<item name=\"android:$a\">[^<]*</item>##g" \
      -e "s# android:$a=\"[^\"]*\"##g" {} +
  done
  find "$r" -name '*.xml' -exec sed -i -E \
    -e 's#"@id/#"@+id/#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="dimen" format="fraction">\2%</item>#g' \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#@android:color/system_[a-z0-9_]*#\#FF808080#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  SARGS+=(-S "$r")
done
AARGS=(); [ -d "$BASE/src/main/assets" ] && AARGS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" -S "$BASE/src/main/res" "${SARGS[@]}" "${AARGS[@]}" \
  -J "$T/generated-sources/r" -F "$APK" --output-text-symbols "$T"
# R classes of the library packages: their own symbols with the app's values
: > "$T/r-missing.txt"
for d in "$T"/aar/*/; do
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "com.welvavan.miyu" ] || continue
  out=$T/generated-sources/r/$(echo "$pkg" | tr . /)/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v miss="$T/r-missing.txt" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; next }
    { k=$2" "$3; if (!(k in val)) { print pkg" "k >> miss; next }
      if (!($2 in seen)) { seen[$2]=1; order[++n]=$2 }
      body[$2]=body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i=1;i<=n;i++) { t=order[i]; print "  public static final class " t " {\n" body[t] "  }" }
          print "}" }' "$T/R.txt" "$d/R.txt" > "$out"
done
find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
"$JH/bin/javac" -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-sources.txt"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$pkg
P
echo "android-res: done"
