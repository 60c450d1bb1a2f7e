#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) from the project root. Unpacks the AARs that
# copy-dependencies left in target/aar and target/test-aar, puts each one's classes.jar on the
# main or test class path, and links the app's resources with the main AARs' through Debian's
# aapt: an R class for the app and for each AAR package, and the resource package that
# Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
res=() packages=()
unpack() { # folder of AARs, folder their classes go to
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir" "$2" && unzip -qo "$aar" -d "$dir"
        unzip -qo "$dir/classes.jar" -d "$2"
        [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    done
}
unpack target/test-aar target/test-classes
res=() packages=()
unpack target/aar target/classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/resources.ap_
