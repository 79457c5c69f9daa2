#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs were copied to target/aars: unpacks each AAR,
# puts its classes (classes.jar and libs/*.jar) into target/classes, and links src/main/res with
# the AARs' res folders through Debian's aapt into the R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
classes=target/classes
gen=target/generated-sources/r
mkdir -p "$classes" "$gen"
res=()
packages=()
for aar in target/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview.R is the app's own file, with the ids that res/values/public.xml pins.
        [ "$package" = androidx.cardview ] || packages+=("$package")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F target/resources.ap_
