#!/usr/bin/env bash
# Prepares the Android side of the Maven build, run by exec-maven-plugin in generate-sources.
#   1. assembles the sources that compile: src/main/java and stubs/java into target/java-src, less the files listed in
#      build/excluded.txt (not in the build yet) and the committed R classes (aapt generates them from src/main/res)
#   2. explodes every AAR that maven-dependency-plugin copied into target/aar-files and rewrites the few aapt2-only
#      constructs in their res/ so that aapt v1 (Debian, Android 10) links them
#   3. pins the committed resource ids: public.xml and ids.xml from the committed R files, for the names src/main/res holds
#   4. aapt package: the app's res first (first -S wins), then each AAR's res; writes R.java (-J) for the app package
#      and every library package (--extra-packages) and the resource APK (-F) that Robolectric loads
#   5. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (META-INF too: kotlinc needs the
#      *.kotlin_module files), the one directory that kotlinc, javac and surefire all have on their class path
#   6. compiles stubs/c/*.c, the stand-in JNI libraries, with gcc
#   7. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3; EXTRA_PKGS=$4; FRAMEWORK=${5:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars; GEN=$OUT/generated-sources/r; CLASSES=$OUT/classes; RES_OUT=$OUT/android; SRC=$OUT/java-src; RES=$OUT/res
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
# classes and test classes too: a class of a file taken out of the build must not stay visible
rm -rf "$AARS" "$GEN" "$RES_OUT" "$SRC" "$RES" "$CLASSES" "$OUT/test-classes"; mkdir -p "$AARS" "$GEN" "$RES_OUT" "$CLASSES" "$SRC"

# 1. sources
cp -r "$BASE/src/main/java/." "$SRC/"
[ -d "$BASE/stubs/java" ] && cp -r "$BASE/stubs/java/." "$SRC/"
find "$SRC" -regextype posix-extended -regex '.*/R(\.[0-9]+)?\.java' -delete
sed -e 's/[[:space:]]*#.*//' -e '/^[[:space:]]*$/d' "$BASE/build/excluded.txt" | while read -r f _; do rm -f "$SRC/$f"; done

# 2. AARs
S_ARGS=(); PKGS=()
for aar in "$OUT"/aar-files/*.aar; do
  d=$AARS/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
  done
  # a library whose R.txt is empty has no R class to generate
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ]; then
    #  <id name="x"/> (lifecycle 2.3, savedstate 1.1)            -> <item type="id" name="x"/>
    #  format= on a redeclared android: attr (constraintlayout 2.1) -> dropped
    #  <dimen name="x">30%</dimen> (material 1.6)                  -> <item type="dimen" format="fraction" ...>
    #  forward @id/ references in layouts (material)               -> @+id/
    #  values-v31 and later use API 31+ framework attrs (core-splashscreen) -> dropped
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    find "$d/res" -maxdepth 1 -type d -regex '.*-v3[1-9]\(-.*\)?$' -exec rm -rf {} +
    S_ARGS+=(-S "$d/res")
  fi
done
# libraries published against the support library (SmartRefreshLayout, ARouter): their classes get the AndroidX names
python3 "$BASE/build/jetify-support.py" "$CLASSES"

# 3. the app's res with the committed ids pinned
mkdir -p "$RES/values"
[ -d "$BASE/src/main/res" ] && cp -r "$BASE/src/main/res/." "$RES/"
python3 "$BASE/build/public-xml-from-r.py" "$BASE/src/main/java" "$RES"

# 4. aapt
ALL_PKGS=$(printf '%s\n' $EXTRA_PKGS "${PKGS[@]}" | tr ':' '\n' | grep -v "^$APP_PKG\$" | sort -u | paste -sd:)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$RES" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --custom-package "$APP_PKG" --extra-packages "$ALL_PKGS" \
  -F "$RES_OUT/resources.ap_"

# 6. stand-ins for the app's JNI libraries: each stubs/c/<name>.c -> target/native/lib<name>.so (host arch),
#    put on java.library.path by surefire's argLine, so System.loadLibrary("<name>") succeeds under Robolectric
mkdir -p "$OUT/native"
for c in "$BASE"/stubs/c/*.c; do
  [ -f "$c" ] && gcc -shared -fPIC -o "$OUT/native/lib$(basename "$c" .c).so" "$c"
done

# 7. Robolectric reads this from the test class path (4.18.1 reads exactly these three keys)
TC=$OUT/test-classes/com/android/tools
mkdir -p "$TC"
cat > "$TC/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$RES_OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
