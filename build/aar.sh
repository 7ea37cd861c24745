#!/bin/sh
# aar.sh classes AAR_FILES_DIR UNPACK_DIR CLASSES_DIR SRC_DIR
#     unpack each AAR of AAR_FILES_DIR into UNPACK_DIR/<name>/ and its classes.jar (+ libs/*.jar)
#     into CLASSES_DIR, so that javac and surefire see them (Maven leaves type=aar off class paths);
#     an apklib (sources + res) is unpacked the same way and its src/ copied to SRC_DIR for javac
# aar.sh aapt FRAMEWORK_RES MAIN_DIR UNPACK_DIR GEN_DIR RES_APK
#     R.java for the app and for every AAR package with resources, into GEN_DIR,
#     and the binary resources package RES_APK (resources.arsc + compiled XML) for Robolectric
set -eu
mode=$1; shift

case "$mode" in
classes)
  AAR_FILES_DIR=$1 UNPACK_DIR=$2 CLASSES_DIR=$3 SRC_DIR=$4
  command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
  mkdir -p "$UNPACK_DIR" "$CLASSES_DIR"
  rm -rf "$SRC_DIR"; mkdir -p "$SRC_DIR"
  for aar in "$AAR_FILES_DIR"/*.aar "$AAR_FILES_DIR"/*.apklib; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar"); d="$UNPACK_DIR/${name%.*}"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$CLASSES_DIR"
    done
    if [ -d "$d/src" ]; then cp -R "$d/src/." "$SRC_DIR/"; fi
  done
  ;;
aapt)
  FRAMEWORK_RES=$1 MAIN_DIR=$2 UNPACK_DIR=$3 GEN_DIR=$4 RES_APK=$5
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
  set -- -S "$MAIN_DIR/res"            # app resources first: on a clash they win
  extra=""
  for d in "$UNPACK_DIR"/*/; do
    [ -d "$d" ] || continue
    [ -d "${d}res" ] && set -- "$@" -S "${d}res"
    # an AAR with a non-empty R.txt, or an apklib (no R.txt) with res/, has code that reads <its package>.R
    if [ -s "${d}R.txt" ] || { [ ! -e "${d}R.txt" ] && [ -d "${d}res" ]; }; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && extra="${extra:+$extra:}$pkg"
    fi
  done
  [ -d "$MAIN_DIR/assets" ] && set -- "$@" -A "$MAIN_DIR/assets"
  [ -n "$extra" ] && set -- "$@" --extra-packages "$extra"
  rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR" "$(dirname "$RES_APK")"
  set -x
  aapt package -f -m --auto-add-overlay \
    -M "$MAIN_DIR/AndroidManifest.xml" \
    -I "$FRAMEWORK_RES" \
    -J "$GEN_DIR" \
    -F "$RES_APK" \
    "$@"
  ;;
*) echo "usage: aar.sh classes|aapt ..." >&2; exit 2 ;;
esac
