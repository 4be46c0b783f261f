#!/usr/bin/env bash
# Makes the AARs that maven-dependency-plugin copied usable by javac and Robolectric.
#   usage: bash tools/aar-prep.sh <project.basedir> <project.build.directory>
# Inputs : <build>/aar/main/*.aar   compile/runtime-scope AARs (copy-dependencies, includeTypes=aar)
#          <build>/aar/test/*.aar   test-scope AARs (androidx.test:monitor, espresso-idling-resource)
#          src/main/AndroidManifest.xml, src/main/res, [src/main/assets]
# Outputs: <build>/classes/**                classes.jar (+ libs/*.jar) of every main AAR
#          <build>/test-classes/**           classes.jar of every test AAR
#          <build>/generated-sources/aapt/** R.java for the app package and every library package
#          <build>/resources.ap_             binary resources + manifest + assets, for Robolectric
#          <build>/test-classes/com/android/tools/test_config.properties
# Env    : AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk)
set -euo pipefail

BASE=$(cd "${1:?project.basedir}" && pwd)
OUT=$(mkdir -p "${2:?project.build.directory}" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aar-prep: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aar-prep: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "aar-prep: unzip not found (apt-get install -y unzip)" >&2; exit 1; }

manifest_package() { # value of the first package="..." attribute in a manifest
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

# 0) unpack each AAR into <build>/aar/<main|test>/<groupId.artifactId-version>/
for aar in "$OUT"/aar/*/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
done

# 1) their class files go where javac and surefire already look
extract_classes() { # <dir of unpacked aars> <dest>
  local src=$1 dest=$2 jar
  mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for jar in "$src"/*/classes.jar "$src"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest"
  done
}
extract_classes "$OUT/aar/main" "$OUT/classes"
extract_classes "$OUT/aar/test" "$OUT/test-classes"

# 2) one resource table: app res first (wins), every library res as an overlay;
#    R.java for the app package and (same ids) for every library package
APP_PKG=$(manifest_package "$MANIFEST")
args=(-S "$BASE/src/main/res")
pkgs=()
for lib in "$OUT"/aar/main/*/; do
  lib=${lib%/}
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    args+=(-S "$lib/res")
  fi
  if [ -f "$lib/AndroidManifest.xml" ]; then
    p=$(manifest_package "$lib/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
if [ -d "$BASE/src/main/assets" ]; then
  args+=(-A "$BASE/src/main/assets")
fi

GEN=$OUT/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${args[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
# the app keeps its own Manifest.java (permission names); aapt's copy would be a duplicate class
rm -f "$GEN/${APP_PKG//.//}/Manifest.java"

# 3) tell Robolectric where they are (4.18.1's DefaultManifestFactory reads exactly these keys;
#    assets are read from the resource apk, android_merged_assets is not read)
CFG=$OUT/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aar-prep: R for $APP_PKG + ${#pkgs[@]} library packages; $OUT/resources.ap_ written"
