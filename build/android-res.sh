#!/bin/bash
# Args: <basedir> <target dir>. Run by exec-maven-plugin in generate-sources after copy-dependencies.
set -euo pipefail
BASE=$1; T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# 1. AARs: unzip; classes.jar (+libs/*.jar) -> target/classes (test AARs -> target/test-classes).
#    Redone only when the set of AAR files changed (or after clean); then classes dirs are wiped first.
STAMP=$({ ls -l --time-style=+%s "$T"/aar-files/*/*.aar 2>/dev/null || true; } | awk '{print $5, $6, $7}' | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/aar.stamp" 2>/dev/null)" != "$STAMP" ] || [ ! -f "$T/classes/.aar-classes" ]; then
  rm -rf "$T/classes" "$T/test-classes" "$T/maven-status" "$T/aar" "$T/aar-test"
  for scope in main test; do
    dest=$T/aar; cls=$T/classes
    [ $scope = test ] && { dest=$T/aar-test; cls=$T/test-classes; }
    mkdir -p "$dest" "$cls"
    for f in "$T/aar-files/$scope"/*.aar; do
      [ -f "$f" ] || continue
      n=$(basename "$f" .aar)
      unzip -qo "$f" -d "$dest/$n"
      for j in "$dest/$n/classes.jar" "$dest/$n"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$cls"
      done
    done
    rm -f "$cls/META-INF/MANIFEST.MF"
  done
  touch "$T/classes/.aar-classes"
  echo "$STAMP" > "$T/aar.stamp"
fi
rm -rf "$T/aar-files"   # copied again on every run, so a dropped dependency never lingers

# 2. aapt: app res first (wins), then each AAR's res; merged assets = AAR assets, then the app's
RES=(-S "$BASE/src/main/res")
PKGS=()
MERGED_ASSETS=$T/merged-assets
rm -rf "$MERGED_ASSETS"; mkdir -p "$MERGED_ASSETS"
for d in "$T"/aar/*/; do
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  [ -d "${d}assets" ] && cp -r "${d}assets/." "$MERGED_ASSETS/"
  [ -s "${d}R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$MERGED_ASSETS/"
GEN=$T/generated-sources/aapt
rm -rf "$GEN.new"; mkdir -p "$GEN.new"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES[@]}" -A "$MERGED_ASSETS" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN.new" -F "$T/app.ap_"
if [ -d "$GEN" ] && diff -rq "$GEN.new" "$GEN" >/dev/null; then rm -rf "$GEN.new"; else rm -rf "$GEN"; mv "$GEN.new" "$GEN"; fi

# 3. Robolectric (binary resources)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app.ap_
android_merged_assets=$MERGED_ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-res.sh: $T/app.ap_ from $(( ${#RES[@]} / 2 )) res dirs; R.java for $APP_PKG and ${#PKGS[@]} AAR packages"
