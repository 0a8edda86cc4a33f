#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the class
# path and links the app's resources with theirs through Debian's aapt, giving R.java for the app
# and each library, and resources.ap_ for Robolectric.
set -e
OUT="$1"
BASE="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

RES_ARGS=()
PACKAGES=()
for FILE in "$OUT"/aar/*.aar; do
    NAME="$(basename "$FILE" .aar)"
    AAR="$OUT/aar/$NAME/"
    if [ ! -d "$AAR" ]; then
        mkdir -p "$AAR" && (cd "$AAR" && jar xf "$FILE")
        # Debian's aapt refuses <id name="x"/> in values files
        find "$AAR"res -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
    fi
    # androidx.test's AARs are only for the tests
    case "$NAME" in
        androidx.test*) DEST="$OUT/test-classes" ;;
        *) DEST="$OUT/classes" ;;
    esac
    for JAR in "$AAR"classes.jar "$AAR"libs/*.jar; do
        [ -f "$JAR" ] && (cd "$DEST" && jar xf "$JAR")
    done
    rm -rf "$DEST/META-INF"
    if [ -d "$AAR"res ] && [ "$DEST" = "$OUT/classes" ]; then
        RES_ARGS+=(-S "$AAR"res)
        if [ -s "$AAR"R.txt ]; then
            PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AAR"AndroidManifest.xml | head -1)")
        fi
    fi
done

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

EXTRA="$(IFS=:; echo "${PACKAGES[*]}")"
aapt package -f -m -J "$OUT/generated-sources/r" -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" --auto-add-overlay \
    --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$OUT/resources.ap_"
