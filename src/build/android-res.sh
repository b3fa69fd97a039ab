#!/bin/sh
# generate-sources step: explode AARs (copied to target/aars/{main,test}), unzip their jars onto the class path,
# aapt -> R.java (app + all library packages) + resources.apk, then write Robolectric's test_config.properties.
set -eu
BASEDIR=$1; OUT=$2; FRAMEWORK=$3; APP_PKG=$4
AAPT=${AAPT:-aapt}
EXPLODED=$OUT/aars/exploded
GEN=$OUT/generated-sources/r
ANDROID=$OUT/android
rm -rf "$EXPLODED" "$GEN" "$ANDROID" "$OUT/aar-test-classes"
mkdir -p "$EXPLODED" "$GEN" "$ANDROID" "$OUT/classes" "$OUT/aar-test-classes" \
         "$OUT/test-classes/com/android/tools"

LIB_RES=""; LIB_PKGS=""
explode() { # $1 = aar file, $2 = directory receiving its classes
    d=$EXPLODED/$(basename "$1" .aar)
    mkdir -p "$d"
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    rm -f "$2/META-INF/MANIFEST.MF"
}
for aar in "$OUT"/aars/main/*.aar; do
    explode "$aar" "$OUT/classes"
    d=$EXPLODED/$(basename "$aar" .aar)
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    LIB_PKGS="$LIB_PKGS${LIB_PKGS:+:}$pkg"
    # NO_RES: libraries whose classes are used but whose res clash with another library's (left out of aapt)
    case " ${NO_RES:-} " in *" $(basename "$aar" .aar) "*) continue;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then LIB_RES="$LIB_RES -S $d/res"; fi
done
# apklibs (sources + res): unpacked here; the pom compiles their src, their res and package join the app's R
rm -rf "$OUT/apklib"
for a in "$OUT"/aars/apklib/*.apklib; do
    d=$OUT/apklib/$(basename "$a" .apklib)
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    if [ -f "$d/AndroidManifest.xml" ]; then
        LIB_PKGS="$LIB_PKGS${LIB_PKGS:+:}$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
        LIB_RES="$LIB_RES -S $d/res"
    fi
done
for aar in "$OUT"/aars/test/*.aar; do
    if [ -f "$aar" ]; then explode "$aar" "$OUT/aar-test-classes"; fi
done

ASSETS=""
if [ -d "$BASEDIR/src/main/assets" ]; then ASSETS="-A $BASEDIR/src/main/assets"; fi
# -S order = precedence (app first, then libraries)
"$AAPT" package -f -m --auto-add-overlay \
    -M "$BASEDIR/src/main/AndroidManifest.xml" \
    -S "$BASEDIR/src/main/res" $LIB_RES $ASSETS \
    -I "$FRAMEWORK" \
    -J "$GEN" --extra-packages "$LIB_PKGS" \
    -F "$ANDROID/resources.apk"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$ANDROID/resources.apk
android_custom_package=$APP_PKG
PROPS
echo "android-res: R for $APP_PKG + $LIB_PKGS"
