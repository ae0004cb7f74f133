#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and target/test-aar, puts their classes on the
# class paths (target/classes, target/test-classes) and builds the resources with Debian's aapt:
# target/resources.ap_ for Robolectric and the libraries' R classes in target/generated-sources/r.
set -e
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
unpack() { # aar folder, class folder
    for aar in "$1"/*.aar; do
        dir="${aar%.aar}"
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack aar classes
unpack test-aar test-classes

# aapt v1 reads no <id name="x"/>, and API 29's framework-res lacks the newer attributes that the
# libraries use: ../src/build/android-ext adds those at their real ids.
res=() packages=()
for dir in aar/*/; do
    if [ -d "$dir/res" ]; then
        sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml 2>/dev/null || true
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
framework=/usr/share/android-framework-res/framework-res.apk
aapt package -f -x -M ../src/build/android-ext/AndroidManifest.xml -S ../src/build/android-ext/res \
    -I "$framework" -F android-ext.apk 2> aapt.log || { cat aapt.log; exit 1; }
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -I "$framework" -I android-ext.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_ 2> aapt.log \
    || { cat aapt.log; exit 1; }
# R.java in src/main/java stays the app's R class.
rm generated-sources/r/com/bravenia/downloader/R.java
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.bravenia.downloader
END
