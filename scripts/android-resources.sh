#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has written target/aar/main.list (AARs of compile and runtime scope) and
# target/aar/test.list (test-only AARs): "g:a:aar:version:scope:/path/to/file.aar" lines.
#
#   1. unpacks each AAR into target/aar/main/<g>.<a>/ or target/aar/test/<g>.<a>/ and puts
#      its classes.jar and libs/*.jar on the class path by extracting them into
#      target/classes (main AARs) or target/test-classes (test-only AARs);
#   2. runs aapt once over the app's res/ plus every AAR's res/: writes R.java for the app
#      package (final ids) and for every AAR package (--extra-packages), and the binary
#      resource table target/resources.ap_ that Robolectric loads;
#   3. writes com/android/tools/test_config.properties, which tells Robolectric where the
#      manifest, the resource apk and the assets are.
#
# usage: android-resources.sh <project.basedir> <project.build.directory> <app package> [own module package ...]
# (an own module package, such as the foundation module's com.qcdl.foundation, gets an R class too)
set -euo pipefail
export LC_ALL=C

BASEDIR=${1:?basedir}
BUILD=${2:?build directory}
APP_PACKAGE=${3:?app package}
shift 3
OWN_PACKAGES=("$@")

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

AAR_MAIN="$BUILD/aar/main"
AAR_TEST="$BUILD/aar/test"
R_DIR="$BUILD/generated-sources/r"
APKLIB_SRC="$BUILD/generated-sources/apklib"
RES_APK="$BUILD/resources.ap_"
TEST_CONFIG_DIR="$BUILD/generated-test-resources/robolectric/com/android/tools"

die() { echo "android-resources.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "aapt not found; run: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES not found; run: apt-get install -y android-framework-res"
command -v unzip >/dev/null || die "unzip not found; run: apt-get install -y unzip"

# --- 1. unpack AARs; classes.jar of every AAR onto the class path ---------------------------
# AAR res/ is written for aapt2; Debian's aapt (v1) rejects some aapt2-only forms. Rewrite them.
fix_res_for_aapt1() { # <res folder>
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  # Resources for API 30+ name framework resources that the API 29 framework-res.apk lacks.
  find "$1" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?' -exec rm -rf {} +
  # aapt v1 wants an id declared before a layout refers to it: let each reference declare it.
  find "$1" -path '*/layout*/*.xml' -type f -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

rm -rf "$APKLIB_SRC"
MAIN_AARS=()   # unpacked main AAR folders, in Maven's resolution order (nearest first)
unpack() { # <list file> <unpack folder> <destination class folder> <array name>
  local line gav file dir jar
  rm -rf "$2" && mkdir -p "$2" "$3"
  [ -f "$1" ] || die "$1 missing (maven-dependency-plugin list execution did not run?)"
  while IFS= read -r line; do
    line=${line%% -- module*}                      # dependency:list may append " -- module x"
    [[ $line =~ ^[[:space:]]+([^:]+):([^:]+):(aar|apklib):[^:]+:[a-z]+:(/.*\.(aar|apklib))[[:space:]]*$ ]] || continue
    gav="${BASH_REMATCH[1]}.${BASH_REMATCH[2]}" file=${BASH_REMATCH[4]}
    dir="$2/$gav"
    unzip -qo "$file" -d "$dir"
    if [ "${BASH_REMATCH[3]}" = apklib ]; then
      # An apklib is served as source: its Java goes to a generated source folder (less the
      # PullToRefreshWebView files, which call the removed android.util.FloatMath).
      mkdir -p "$APKLIB_SRC" && cp -r "$dir/src/." "$APKLIB_SRC/"
      find "$APKLIB_SRC" -name 'PullToRefreshWebView*.java' -delete
    fi
    fix_res_for_aapt1 "$dir/res"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
    done
    [ "$4" = main ] && MAIN_AARS+=("$dir")
  done < "$1"
  return 0
}
unpack "$BUILD/aar/main.list" "$AAR_MAIN" "$BUILD/classes" main
unpack "$BUILD/aar/test.list" "$AAR_TEST" "$BUILD/test-classes" test

# --- 2. aapt: R.java for app + libraries, and the binary resources -------------------------
# Debian's framework-res.apk is Android 10 (API 29). Newer AARs name framework attributes it
# lacks (androidx.core 1.7+: <attr name="android:lStar"/> in declare-styleable
# ColorStateListItem). For each such attribute X: a styleable entry becomes a local attribute
# "android_X", which keeps the R field name (R.styleable.<S>_android_X) that library code reads;
# a style item or an XML attribute that sets X is dropped.
FW_ATTRS="$BUILD/aar/framework-attrs.txt"
"$AAPT" dump resources "$FRAMEWORK_RES" \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z_]*\).*/\1/p' | sort -u > "$FW_ATTRS"
lib_res=(); for aar in "${MAIN_AARS[@]}"; do [ -d "$aar/res" ] && lib_res+=("$aar/res"); done
if [ ${#lib_res[@]} -gt 0 ]; then
  missing=$(grep -rhoE 'name="android:[A-Za-z_]+"|[[:space:]]android:[A-Za-z_]+=|android:attr/[A-Za-z_]+' "${lib_res[@]}" \
            | sed -E 's/.*android:(attr\/)?([A-Za-z_]+).*/\2/' | sort -u | comm -23 - "$FW_ATTRS" || true)
  for x in $missing; do
    echo "android-resources.sh: framework attribute android:$x is newer than framework-res.apk; rewriting library resources"
    grep -rlE "android:(attr/)?$x\b" "${lib_res[@]}" | xargs -r sed -i -E \
      -e "s#<attr name=\"android:$x\"[[:space:]]*/>#<attr name=\"android_$x\" format=\"float|integer|boolean|color|dimension|fraction|string|reference\"/>#g" \
      -e "/<item name=\"android:$x\">.*<\/item>/d" \
      -e "s#[[:space:]]android:$x=\"[^\"]*\"##g"
  done
fi

args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES"
      -J "$R_DIR" -F "$RES_APK"
      -S "$APP_RES")                     # first -S wins: app resources override libraries
packages=("${OWN_PACKAGES[@]}")
for aar in "${MAIN_AARS[@]}"; do                 # nearest dependency first = higher priority
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages+=("$pkg")
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && args+=(-S "$aar/res")
done
if [ ${#packages[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
[ -d "$APP_ASSETS" ] && args+=(-A "$APP_ASSETS")

rm -rf "$R_DIR" && mkdir -p "$R_DIR"
"$AAPT" "${args[@]}"
rm -f "$R_DIR/${APP_PACKAGE//.//}/Manifest.java"   # the committed Manifest class stays the only one

# --- 3. Robolectric's test_config.properties (binary resources mode) ------------------------
mkdir -p "$TEST_CONFIG_DIR"
cat > "$TEST_CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_merged_assets=$APP_ASSETS
android_custom_package=$APP_PACKAGE
EOF
